/*
 * Loads a set of IODD 1.0.1 device description files with the Simple XML framework and writes each
 * parsed tree back out as XML. It then prints the menus each user role sees, with details of every
 * variable and record item those menus reference. main hands each file to parseFile, which reads
 * the device, links in the standard definitions file, collects the role menus through getMenu and
 * expands each menu's entries through getMenu2. The print overloads resolve each entry against the
 * device function and the primary language and write its properties to standard output. If either
 * XML file fails to read, only that device file is abandoned.
 */
package de.draderel.iolink;

import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.IIODevice;
import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.IMenuSetT;
import de.draderel.iolink.interfaces.IMenuT;
import de.draderel.iolink.interfaces.IPrimaryLanguageT;
import de.draderel.iolink.interfaces.IRecordItemT;
import de.draderel.iolink.interfaces.IRecordT;
import de.draderel.iolink.interfaces.IUIMenuRefSimpleT;
import de.draderel.iolink.interfaces.IUIRecordItemRefT;
import de.draderel.iolink.interfaces.IUIVariableRefT;
import de.draderel.iolink.interfaces.IUserInterfaceT;
import de.draderel.iolink.interfaces.IVariableT;
import de.draderel.iolink.iodd101.ArrayT;
import de.draderel.iolink.iodd101.BooleanT;
import de.draderel.iolink.iodd101.Float32T;
import de.draderel.iolink.iodd101.IODDStandardDefinitions;
import de.draderel.iolink.iodd101.IODevice;
import de.draderel.iolink.iodd101.IntegerT;
import de.draderel.iolink.iodd101.OctetStringT;
import de.draderel.iolink.iodd101.ProcessDataInUnionT;
import de.draderel.iolink.iodd101.ProcessDataOutUnionT;
import de.draderel.iolink.iodd101.ProcessDataUnionT;
import de.draderel.iolink.iodd101.RecordT;
import de.draderel.iolink.iodd101.StringT;
import de.draderel.iolink.iodd101.TimeSpanT;
import de.draderel.iolink.iodd101.TimeT;
import de.draderel.iolink.iodd101.UIMenuRefSimpleT;
import de.draderel.iolink.iodd101.UIRecordItemRefT;
import de.draderel.iolink.iodd101.UIVariableRefT;
import de.draderel.iolink.iodd101.UIntegerT;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class IoddTest2 {

    /**
     * Root directory that each relative path below is joined to with "/"; the standard definitions
     * path in parseFile is built from it as well.
     */
    private static final String baseDir = "R:\\Projekte";

    public static void main(String[] args) {

        // The array size and the eight assignments must stay in step: an unassigned slot stays
        // null and would become a path ending in "null".
        String[] iodds = new String[8];
        iodds[0] = "iofly/io-link/iodd/manufaturers/ifm/TA/IODD1.0.1/ifm-000179-20140509-IODD1.0.1.xml";
        iodds[1] = "iofly/io-link/iodd/manufaturers/balluff/usa.balluff.com/Balluff/usa.balluff.com/software/I_O Link/Balluff-BNI_IOL-256-S01-Z013-20111010-IODD1.0.1.xml";
        iodds[2] = "iofly/io-link/iodd/manufaturers/balluff/usa.balluff.com/Balluff/usa.balluff.com/software/I_O Link/Balluff-BNI001Y-20100215-IODD1.0.1.xml";
        iodds[3] = "iofly/io-link/iodd/manufaturers/ifm/KI/IODD1.0.1/ifm-000184-20140723-IODD1.0.1.xml";
        iodds[4] = "iofly/io-link/iodd/manufaturers/leuze/leuze_electronic-hrtr46b_400-20120320-iodd101/Leuze_electronic-hrtr46b_400-20120320-IODD1.0.1.xml";
        iodds[5] = "iofly/io-link/iodd/manufaturers/microsonic/microsonic IODD 1.0.1_gt11xxxx/microsonic-bks6fiu-20120627-IODD1.0.1.xml";
        iodds[6] = "iofly/io-link/iodd/manufaturers/sick/DC0004114/SICK-MLG-2Prime-20140321-IODD1.0.1.xml";
        iodds[7] = "iofly/io-link/iodd/manufaturers/p+f/Pepperl-Fuchs_VDM28-Series_V1.12_IODD1.0.1/Pepperl-Fuchs-VDM28-8-L-20131029-IODD1.0.1.xml";
        // Banner lines before and after each file delimit its output; read failures are handled
        // inside parseFile, so the loop goes on with the next path.
        for (String s : iodds) {
            System.out.println("+++++++++++++++++++++++ " + s + " +++++++++++++++++++++++++++++");
            parseFile(new File(baseDir + "/" + s));
            System.out.println("----------------------- " + s + " -----------------------------");
        }
    }

    private static void parseFile(File iodd) {

        // AnnotationStrategy lets converter annotations on the model classes take effect; the same
        // serializer is reused for the device file, the round-trip write and the standard
        // definitions.
        Serializer serializer = new Persister(new AnnotationStrategy());

        IIODevice result = null;
        try {
            // Reads with the concrete IODD 1.0.1 IODevice class but keeps the result as the
            // IIODevice interface, which is all the rest of the method uses.
            result = serializer.read(IODevice.class, iodd);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Writes the parsed model back out as test.xml in the JVM temp directory, so every
            // device file overwrites the same output; a write failure is only printed and the menu
            // dump still runs.
            serializer.write(result, new File(System.getProperty("java.io.tmpdir") + "/test.xml"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The parameter is reused to point at the standard definitions file, which is therefore
        // parsed again for every device file.
        iodd = new File(baseDir + "/iofly/io-link/iodd/Specifications/IO_Device_Description_V1.0.1_Specification/StandardDefinitions/IODD-StandardDefinitions1.0.1.xml" );

        IODDStandardDefinitions std = null;
        try {
            std = serializer.read(IODDStandardDefinitions.class, iodd);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // These three objects are the contexts every lookup below needs: menu ids resolve through
        // the user interface, data items through the device function, and texts through the
        // language.
        IUserInterfaceT ui = result.getProfileBody().getDeviceFunction().getUserInterface();
        IDeviceFunctionT dc = result.getProfileBody().getDeviceFunction();
        IPrimaryLanguageT pl = result.getExternalTextCollection().getPrimaryLanguage();

        // Gives the device's variable collection the standard variable collection, so later
        // lookups through dc can reach standard variables too; this has to happen before the menus
        // are walked.
        dc.getVariableCollection().setStdVariableCollection(std.getVariableCollection());

        // Gives the device's primary language the standard definitions' primary language in the
        // same way, so that text lookups through pl can reach the standard texts.
        result.getExternalTextCollection().getPrimaryLanguage().setStdLang(std.getExternalTextCollection().getPrimaryLanguage());

        // One list per role, in the order observer, maintenance, specialist; each list holds that
        // role's menus in the order getMenu builds them.
        List<ArrayList<IMenuT>> listOfMenu = new ArrayList<ArrayList<IMenuT>>();

        listOfMenu.add(getMenu(ui.getObserverRoleMenuSet(), dc));
        listOfMenu.add(getMenu(ui.getMaintenanceRoleMenuSet(), dc));
        listOfMenu.add(getMenu(ui.getSpecialistRoleMenuSet(), dc));

        for (List<IMenuT> menuList : listOfMenu) {
            for (IMenuT m : menuList) {

                // A failure while expanding one menu is reported and skips only that menu; the
                // remaining menus are still processed.
                List<Object> menu2;
                try {
                    menu2 = getMenu2(m, dc, pl);
                } catch (Exception e) {
                    System.out.println("Cannot parse menu2" + e.getMessage());
                    continue;
                }

                // Entries are dispatched on their interface type, and variable and record-item
                // references are printed in detail. A menu reference is only resolved against dc,
                // so submenus are not expanded here, and objects of any other type are ignored.
                for (Object o : menu2) {
                    if (o instanceof IUIVariableRefT)
                        print((IUIVariableRefT) o, dc, pl);
                    else if (o instanceof IUIRecordItemRefT)
                        print((IUIRecordItemRefT) o, dc, pl);
                    else if (o instanceof IUIMenuRefSimpleT)
                        ((IUIMenuRefSimpleT) o).getMenu(dc);
                }

            }
        }

    }

    /**
     * Lists one menu's entries in the order the menu returns them. Each is printed with a running
     * number and a tag: V for a variable reference, R for a record item reference, M for a menu
     * reference, as in "1:V:" followed by the name resolved through dc and lang. Entries of any
     * other class are neither printed nor returned, so the list holds only these three kinds. The
     * checks use the concrete iodd101 classes, while parseFile dispatches on the interfaces.
     */
    public static ArrayList<Object> getMenu2(IMenuT menu, IDeviceFunctionT dc, ILanguageT lang) {

        ArrayList<Object> arlMenu = new ArrayList<Object>();

        System.out.println("=========================");
        // cnt counts only recognised entries, so the numbering has no gaps when other entries are
        // skipped.
        int cnt = 0;
        for (Object uvr : menu.getVariableRefOrRecordItemRefOrMenuRef()) {
            if (uvr instanceof UIVariableRefT) {
                UIVariableRefT var = ((UIVariableRefT) uvr);
                System.out.println(++cnt + ":V:" + var.getDataItemName(dc, lang));
                arlMenu.add(uvr);
            } else if (uvr instanceof UIRecordItemRefT) {
                UIRecordItemRefT ir = ((UIRecordItemRefT) uvr);
                System.out.println(++cnt + ":R:" + ir.getItemText(dc, lang));
                arlMenu.add(uvr);
            } else if (uvr instanceof UIMenuRefSimpleT) {
                UIMenuRefSimpleT mr = ((UIMenuRefSimpleT) uvr);
                System.out.println(++cnt + ":M:" + mr.getMenuName(dc, lang));
                arlMenu.add(uvr);
            }
        }
        System.out.println();

        return arlMenu;
    }


    /**
     * Collects the menus that a role's menu set points at, in the fixed order identification,
     * observation, diagnosis, parameter, skipping any that are absent. A set with only observation
     * and parameter menus yields two menus, printed as "1:ObservationMenu" and "2:ParameterMenu".
     * Each reference carries only a menu id, which is looked up in the user interface of dc.
     */
    public static ArrayList<IMenuT> getMenu(IMenuSetT menuSet, IDeviceFunctionT dc) {

        ArrayList<IMenuT> arlMenu = new ArrayList<IMenuT>();

        IUIMenuRefSimpleT m = menuSet.getIdentificationMenu();
        int cnt = 0;
        if (m != null) {

            System.out.println((++cnt) + ":IdentificationMenu");
            IMenuT im = dc.getUserInterface().getMenu(m.getMenuId());
            arlMenu.add(im);
        }

        m = menuSet.getObservationMenu();
        if (m != null) {
            System.out.println((++cnt) + ":ObservationMenu");
            IMenuT im = dc.getUserInterface().getMenu(m.getMenuId());
            arlMenu.add(im);
        }

        m = menuSet.getDiagnosisMenu();
        if (m != null) {
            System.out.println((++cnt) + ":DiagnosisMenu");
            IMenuT im = dc.getUserInterface().getMenu(m.getMenuId());
            arlMenu.add(im);
        }

        m = menuSet.getParameterMenu();
        if (m != null) {
            System.out.println((++cnt) + ":ParameterMenu");
            IMenuT im = dc.getUserInterface().getMenu(m.getMenuId());
            arlMenu.add(im);
        }

        return arlMenu;
    }

    /**
     * Prints the display attributes carried by the menu reference itself, then the referenced
     * variable's own attributes and the class name of its datatype, and finally the variable's
     * name in language pl.
     */
    public static void print(IUIVariableRefT var, IDeviceFunctionT dc, ILanguageT pl) {

        System.out.println("Variable");
        System.out.println("========");
        System.out.println("gradient=" + var.getGradient());
        System.out.println("offset=" + var.getOffset());
        System.out.println("unitcode=" + var.getUnitCode());
        System.out.println("accessRightRestriction=" + var.getAccessRightRestriction());
        System.out.println("displayFormat=" + var.getDisplayFormat());


        // The reference is resolved to its variable through the device function, which parseFile
        // has already linked to the standard variable collection.
        IVariableT vo = var.getDataItem(dc);
        System.out.println("id=" + vo.getId());
        System.out.println("index=" + vo.getIndex());
        System.out.println("accessRights=" + vo.getAccessRights());
        System.out.println("dynamic=" + vo.isDynamic());
        System.out.print("datatype=");
        // The instanceof chain prints the simple class name of the first match. A datatype
        // matching none of them leaves the "datatype=" line without a line break, so the Name line
        // follows on the same line.
        IDatatypeT dt = vo.getDatatype();
        if (dt instanceof UIntegerT)
            System.out.println("UIntegerT");
        else if (dt instanceof IntegerT)
            System.out.println("IntegerT");
        else if (dt instanceof Float32T)
            System.out.println("Float32T");
        else if (dt instanceof BooleanT)
            System.out.println("BooleanT");
        else if (dt instanceof OctetStringT)
            System.out.println("OctetStringT");
        else if (dt instanceof StringT)
            System.out.println("StringT");
        else if (dt instanceof TimeT)
            System.out.println("TimeT");
        else if (dt instanceof TimeSpanT)
            System.out.println("TimeSpanT");
        else if (dt instanceof ArrayT)
            System.out.println("ArrayT");
        else if (dt instanceof RecordT)
            System.out.println("RecordT");
        else if (dt instanceof ProcessDataInUnionT)
            System.out.println("ProcessDataInUnionT");
        else if (dt instanceof ProcessDataOutUnionT)
            System.out.println("ProcessDataOutUnionT");
        else if (dt instanceof ProcessDataUnionT)
            System.out.println("ProcessDataUnionT");

        System.out.println("Name=" + vo.getNameText(pl));
    }

    /**
     * Works like the variable overload, but the reference addresses one item inside a record
     * variable. It resolves the variable, checks that its datatype is a RecordT and picks the
     * record item by the reference's subindex. Only then does it print the item's bit offset,
     * access restriction and name.
     */
    private static void print(IUIRecordItemRefT ir, IDeviceFunctionT dc, ILanguageT pl) {

        System.out.println("Record");
        System.out.println("======");
        System.out.println("gradient=" + ir.getGradient());
        System.out.println("offset=" + ir.getOffset());
        System.out.println("unitcode=" + ir.getUnitCode());
        System.out.println("accessRightRestriction=" + ir.getAccessRightRestriction());
        System.out.println("displayFormat=" + ir.getDisplayFormat());


        IVariableT vo = ir.getDataItem(dc);
        System.out.println("id=" + vo.getId());
        System.out.println("index=" + vo.getIndex());
        System.out.println("accessRights=" + vo.getAccessRights());
        System.out.println("dynamic=" + vo.isDynamic());
        IDatatypeT dt = vo.getDatatype();
        // Only a RecordT datatype has record items; for any other datatype a message goes to
        // standard error and the method returns after the variable's attributes have been printed.
        if (!(dt instanceof RecordT)) {
            System.err.println("UIRecordItemRefT verweist nicht auf ein RecordT");
            return;
        }

        IRecordT rt = (IRecordT) dt;
        short subIndex = ir.getSubindex();
        // The item is selected by the subindex stored in the reference; when no item has that
        // subindex the result is null, which is reported on standard error.
        IRecordItemT ri = rt.getRecordItem(subIndex);

        if (ri == null) {
            System.err.println("Kein RecordItem gefunden");
            return;
        }


        // The item's own access restriction is printed in addition to the one from the reference
        // at the top, so both levels show in the output.
        System.out.println("subindex=" + subIndex);
        System.out.println("bitOffset=" + ri.getBitOffset());
        System.out.println("accessRightRestriction=" + ri.getAccessRightRestriction());

        System.out.println("Name=" + ri.getNameText(pl));
        System.out.println("Hier dann noch den SimpleDatatype auseinanderpopeln");
    }

}
