/*
 * Parses IODD XML fixtures from DIR with one shared Simple XML Persister and checks the resulting
 * objects through the interface types, for both the 1.0.1 and 1.1 classes. Each test reads its
 * files through read, or from an edited string, and then walks the device function, menus,
 * datatypes and texts. For 1.0.1 the standard definitions are read separately and attached to the
 * device's variable collection before any variable is looked up. The last test writes parsed
 * standard definitions back to XML and inspects the output text.
 */
package de.draderel.iolink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.IExternalTextDocument;
import de.draderel.iolink.interfaces.IIODDStandardDefinitionsT;
import de.draderel.iolink.interfaces.IIODDStandardUnitDefinitionsT;
import de.draderel.iolink.interfaces.IIODevice;
import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.IRecordT;
import de.draderel.iolink.interfaces.IStdVariableRefT;
import de.draderel.iolink.interfaces.IUIMenuRefT;
import de.draderel.iolink.interfaces.IUIRecordItemRefT;
import de.draderel.iolink.interfaces.IUIntegerT;
import de.draderel.iolink.interfaces.IVariableT;

import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

/**
 * The parser as the app calls it: device descriptions, standard definitions, units and text
 * documents of both IODD versions, walked through the interfaces.
 */
public class IoddLibraryTest {

    /**
     * A relative path, so it resolves against the working directory and the tests must run from
     * the project root.
     */
    static final String DIR = "src/test/resources/iodd/";
    private final Serializer serializer = new Persister(new AnnotationStrategy());

    /**
     * Throws on a missing file or XML that does not fit the given class, which fails the calling
     * test.
     */
    private <T> T read(Class<T> type, String name) throws Exception {
        return serializer.read(type, new File(DIR + name));
    }

    @Test
    public void iodd101DeviceWithStandardDefinitionsWalksThroughTheInterfaces() throws Exception {
        IIODevice device = read(de.draderel.iolink.iodd101.IODevice.class, "iodd101.xml");
        IIODDStandardDefinitionsT std = read(de.draderel.iolink.iodd101.IODDStandardDefinitions.class, "std101-definitions.xml");
        IDeviceFunctionT df = device.getProfileBody().getDeviceFunction();
        // Attaches the standard variables to the device's collection before the lookups below, so
        // variables from the standard file can be found through it.
        df.getVariableCollection().setStdVariableCollection(std.getVariableCollection());
        ILanguageT en = device.getExternalTextCollection().getPrimaryLanguage();

        assertEquals("V1.02", device.getDocumentInfo().getVersion());
        assertEquals(121, device.getDocumentInfo().getReleaseDate().getYear());
        assertEquals(16, df.getVariableCollection().getVariableItem("V_VendorName").getIndex());
        IVariableT mode = df.getVariableCollection().getVariableItem("V_Mode");
        assertEquals("UIntegerT", mode.getDatatype().getType());
        // textForValue resolves a single value's text in the given language; 15 has no text entry,
        // so the next assertion expects null.
        assertEquals("On", ((IUIntegerT) mode.getDatatype()).textForValue(1, en));
        assertNull(((IUIntegerT) mode.getDatatype()).textForValue(15, en));

        // The menu items come back as one mixed list, so the casts at positions 5 and 7 depend on
        // the item order in the fixture.
        List<Object> params = df.getUserInterface().getSpecialistRoleMenuSet().getParameterMenu().getMenu(df).getVariableRefOrRecordItemRefOrMenuRef();
        assertEquals("Record mode", ((IUIRecordItemRefT) params.get(5)).getItemText(df, en));
        IUIMenuRefT expert = (IUIMenuRefT) params.get(7);
        assertEquals("V_Mode", expert.getCondition().getVariableId());
        assertEquals("Expert", expert.getMenuName(df, en));
        // The observer role's menu set has no parameter menu in this fixture, so the getter
        // returns null.
        assertNull(df.getUserInterface().getObserverRoleMenuSet().getParameterMenu());
        assertEquals("PD_In", df.getProcessDataCollection().get(0).getProcessDataIn().getId());
        assertEquals("Betriebsart", device.getExternalTextCollection().getLanguage("de").getTextAsString("TI_V_Mode"));
    }

    @Test
    public void iodd11DeviceWalksThroughTheInterfaces() throws Exception {
        IIODevice device = read(de.draderel.iolink.iodd11.IODevice.class, "iodd11.xml");
        IDeviceFunctionT df = device.getProfileBody().getDeviceFunction();
        ILanguageT en = device.getExternalTextCollection().getPrimaryLanguage();

        IVariableT rec = df.getVariableCollection().getVariableItem("V_Rec");
        // The variable holds only a datatype reference, so the record is looked up by id in the
        // datatype collection.
        IRecordT record = (IRecordT) df.getDatatypeCollection().getDatatypeFromId(rec.getDatatypeRef().getDatatypeId());
        assertEquals(2, record.getRecordItem().size());
        assertEquals("5", rec.getRecordItemInfo().get(0).getDefaultValue());
        List<Object> params = df.getUserInterface().getMaintenanceRoleMenuSet().getParameterMenu().getMenu(df).getVariableRefOrRecordItemRefOrMenuRef();
        assertEquals(6, params.size());
        assertEquals("PDI", df.getUserInterface().getProcessDataRefCollection().getProcessDataRef().get(0).getProcessDataId());
        assertEquals("Betriebsart", device.getExternalTextCollection().getLanguage("de").getTextAsString("TN_V_U8"));

        // A device identity that names further device ids, as a space separated list, and a
        // standard variable that narrows its range.
        String text = new String(Files.readAllBytes(Paths.get(DIR, "iodd11.xml")), StandardCharsets.UTF_8)
                .replace("deviceId=\"2\">", "deviceId=\"2\" additionalDeviceIds=\"3 4\">")
                .replace("<StdSingleValueRef value=\"130\"/>", "<StdSingleValueRef value=\"130\"/><StdValueRangeRef lowerValue=\"128\" upperValue=\"255\"/>");
        // The string overload of read parses the text itself as XML. If either replaced fragment
        // is not found verbatim in the fixture, replace changes nothing and the assertions below
        // fail.
        device = serializer.read(de.draderel.iolink.iodd11.IODevice.class, text);
        // The space-separated "3 4" attribute is expected as a list of Long values, read through
        // the 1.1 class.
        assertEquals(Arrays.asList(3L, 4L), ((de.draderel.iolink.iodd11.DeviceIdentityT) device.getProfileBody().getDeviceIdentity()).getAdditionalDeviceIds());
        // Position 2 has to be the reference that carries the value 130, the one the replacement
        // gave a range.
        IStdVariableRefT command = device.getProfileBody().getDeviceFunction().getVariableCollection().getStdVariableRef().get(2);
        // Range bounds stay strings, so "255" is compared as text.
        assertEquals("255", command.getStdValueRangeRefs().get(0).getUpperValue());
    }

    @Test
    public void standardUnitsAndTextDocumentsOfBothVersionsParse() throws Exception {
        IIODDStandardUnitDefinitionsT units101 = read(de.draderel.iolink.iodd101.IODDStandardUnitDefinitions.class, "std101-units.xml");
        // The 1.1 unit class is named with a trailing T, unlike the 1.0.1 one.
        IIODDStandardUnitDefinitionsT units11 = read(de.draderel.iolink.iodd11.IODDStandardUnitDefinitionsT.class, "std11-units.xml");
        // A unit's text is resolved against the unit file's own primary language.
        assertEquals("degree Celsius", units11.getUnitCollection().getUnit().get(0).getTextAsText(units11.getExternalTextCollection().getPrimaryLanguage()));
        assertEquals(1001, units101.getUnitCollection().getUnit().get(0).getCode().intValue());

        IExternalTextDocument de101 = read(de.draderel.iolink.iodd101.ExternalTextDocumentT.class, "text101-de.xml");
        IExternalTextDocument de11 = read(de.draderel.iolink.iodd11.ExternalTextDocumentT.class, "text11-de.xml");
        assertEquals("de", de101.getLanguage().getLang());
        assertEquals("de", de11.getLanguage().getLang());
        assertEquals("Beispiel", de101.getLanguage().getTextAsString("TI_X"));
        // Only checks that the 1.1 standard definitions parse and have a variable collection.
        assertTrue(read(de.draderel.iolink.iodd11.IODDStandardDefinitionsT.class, "std11-definitions.xml").getVariableCollection() != null);
    }

    @Test
    public void datatypeConverterPicksTheClassByXsiType() throws Exception {
        IIODevice device = read(de.draderel.iolink.iodd11.IODevice.class, "iodd11.xml");
        IDeviceFunctionT df = device.getProfileBody().getDeviceFunction();
        // Pairs of variable id and expected class simple name, so classes of either version
        // package with these names match.
        String[][] expected = {{"V_U8", "UIntegerT"}, {"V_Int", "IntegerT"}, {"V_Float", "Float32T"}, {"V_Str", "StringT"},
                {"V_Bool", "BooleanT"}, {"V_Arr", "ArrayT"}, {"V_Oct", "OctetStringT"}};
        for (String[] e : expected) {
            assertEquals(e[1], df.getVariableCollection().getVariableItem(e[0]).getDatatype().getClass().getSimpleName());
        }
    }

    @Test
    public void processDataUnionsAreWrittenUnderTheirOwnType() throws Exception {
        // Definitions of both versions, written back with the same serializer.
        Object[] std = {read(de.draderel.iolink.iodd101.IODDStandardDefinitions.class, "std101-definitions.xml"),
                read(de.draderel.iolink.iodd11.IODDStandardDefinitionsT.class, "std11-definitions.xml")};
        for (Object definitions : std) {
            StringWriter out = new StringWriter();
            serializer.write(definitions, out);
            // The written XML serves as the failure message, so a failing run shows the whole
            // output.
            assertTrue(out.toString(), out.toString().contains("xsi:type=\"ProcessDataInUnionT\""));
        }
    }
}
