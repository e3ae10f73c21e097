/*
 * Interactive console browser for one IODD 1.0.1 description. It loads the device file, writes it
 * back out through the same serializer, and loads the standard definitions and standard unit
 * definitions. It prints every unit and links the standard variables and texts into the device
 * model. It then asks on standard input for a role, one of that role's top-level menus, and menu
 * entries in turn, descending through menu references until a variable or record item is chosen;
 * that item's details are printed before main returns. All prompts read through readInt, and the
 * menu numbers shown are 1-based positions in lists built by getMenu and getMenu2.
 */
package de.draderel.iolink;

import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.IMenuSetT;
import de.draderel.iolink.interfaces.IMenuT;
import de.draderel.iolink.interfaces.IPrimaryLanguageT;
import de.draderel.iolink.interfaces.IRecordItemT;
import de.draderel.iolink.interfaces.IRecordT;
import de.draderel.iolink.interfaces.ISimpleDatatypeT;
import de.draderel.iolink.interfaces.IUIMenuRefSimpleT;
import de.draderel.iolink.interfaces.IUIRecordItemRefT;
import de.draderel.iolink.interfaces.IUIVariableRefT;
import de.draderel.iolink.interfaces.IUnitT;
import de.draderel.iolink.interfaces.IUserInterfaceT;
import de.draderel.iolink.interfaces.IVariableT;
import de.draderel.iolink.iodd101.ArrayT;
import de.draderel.iolink.iodd101.BooleanT;
import de.draderel.iolink.iodd101.Float32T;
import de.draderel.iolink.iodd101.IODDStandardDefinitions;
import de.draderel.iolink.iodd101.IODDStandardUnitDefinitions;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class IoddTest {

	/**
	 * One reader over standard input is shared by all prompts and is not closed.
	 */
	private static final BufferedReader inp = new BufferedReader(new InputStreamReader(System.in));

	public static void main( String[] args ) {
		Serializer serializer = new Persister(new AnnotationStrategy());
		File in = new File( "\\\\nas-01.example\\share\\Projekte\\iofly\\io-link\\iodd\\manufaturers\\balluff\\usa.balluff.com\\Balluff\\usa.balluff.com\\software\\I_O Link\\IODD\\Balluff-BISM40204500207S4-20110503-IODD1.0.1.xml" );
		IODevice iODevice = null;
		try {
			iODevice = serializer.read(IODevice.class, in);
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}

		try {
			// The parsed model is serialized back to a file. A failure here is only printed, and
			// the run goes on.
			serializer.write( iODevice, new File( "/tmp/test.xml" ) );
		} catch (Exception e) {
			e.printStackTrace();
		}
		// read the standard definitions file.
		File inStd = new File( "/home/user/Dokumente/flyport/IO-Link/iodd v1.0.1/IO_Device_Description_V1.0.1_Specification/StandardDefinitions/IODD-StandardDefinitions1.0.1.xml" );
		IODDStandardDefinitions iODDStandardDefinitions = null;
		try {
			// Failing to read either standard definitions file ends main, since the steps below
			// use both.
			iODDStandardDefinitions = serializer.read(IODDStandardDefinitions.class, inStd);
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		File inStdUnits = new File( "/home/user/Dokumente/flyport/IO-Link/iodd v1.0.1/IO_Device_Description_V1.0.1_Specification/StandardDefinitions/IODD-StandardUnitDefinitions1.0.1.xml" );
		IODDStandardUnitDefinitions iODDStandardUnitDefinitions = null;
		try {
			iODDStandardUnitDefinitions = serializer.read(IODDStandardUnitDefinitions.class, inStdUnits);
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		// Unit texts are looked up in the unit file's own primary language, not the device's.
		IPrimaryLanguageT unitLanguage = iODDStandardUnitDefinitions.getExternalTextCollection().getPrimaryLanguage();
		for( IUnitT unit : iODDStandardUnitDefinitions.getUnitCollection().getUnit() ) {
			// %15s right-aligns the abbreviation in 15 columns, so an abbreviation "mm" is
			// preceded by 13 spaces.
			String dump = String.format("code:%s abbr:%15s textId:%s Text:%s", unit.getCode(), unit.getAbbr(), unit.getTextId(), unit.getTextAsText( unitLanguage ) );
			System.out.println( dump );
		}

		final IUserInterfaceT userInterface = iODevice.getProfileBody().getDeviceFunction().getUserInterface();
		IMenuSetT identificationMenu;
		final IDeviceFunctionT deviceFunction = iODevice.getProfileBody().getDeviceFunction();
		final ILanguageT pl = iODevice.getExternalTextCollection().getPrimaryLanguage();


		// The standard-definition variables and primary-language texts are attached to the
		// device's variable collection and primary language before any menu is listed or resolved
		// below.
		deviceFunction.getVariableCollection().setStdVariableCollection(iODDStandardDefinitions.getVariableCollection());
		iODevice.getExternalTextCollection().getPrimaryLanguage().setStdLang(iODDStandardDefinitions.getExternalTextCollection().getPrimaryLanguage());

		{
			System.out.println("1:Observer");
			System.out.println("2:Maintenance");
			System.out.println("3:Specialist");
			// Any number other than 2 or 3 selects the observer menu set. Text that is not a
			// number throws NumberFormatException, which is not caught here.
			int role = readInt();
			switch( role ) {
			case 2:
				identificationMenu = userInterface.getMaintenanceRoleMenuSet();
				break;
			case 3:
				identificationMenu = userInterface.getSpecialistRoleMenuSet();
				break;
			case 1:
			default:
				identificationMenu = userInterface.getObserverRoleMenuSet();
				break;
			}
		}


		IMenuT status = null;

		{
			List<IMenuT> list = getMenu(identificationMenu, deviceFunction);
			// The typed number is a 1-based position among the menus getMenu listed. For example,
			// if only the observation and parameter menus exist they print as 1 and 2, and typing
			// 2 picks the parameter menu. Typing 0 or a number past the end throws
			// IndexOutOfBoundsException.
			int nr = readInt();
			status = list.get(nr-1);
		}

		ArrayList<Object> list = new ArrayList<>();
		// Each pass prints the current menu and reads one choice. A non-number ends the program
		// and a number below 1 returns. A variable or record item is printed and returns, while a
		// menu reference becomes the current menu for the next pass.
		while(true) {
			// The list is rebuilt on every pass so its positions match the numbers just printed
			// for the current menu.
			list = getMenu2(status, deviceFunction, pl);

			int nr = 0;
			try {
				nr = readInt();
			} catch(NumberFormatException e) {
				System.out.println("Ende");
				return;
			}
			if(nr-1<0)
				return;
			// A number above the printed range throws IndexOutOfBoundsException.
			Object item = list.get(nr-1);
			if(item instanceof IUIVariableRefT) {
				IUIVariableRefT v = (IUIVariableRefT) item;
				print(v, deviceFunction, pl);
				return;
			}
			if(item instanceof IUIRecordItemRefT) {
				print((IUIRecordItemRefT) item, deviceFunction, pl);
				return;
			}
			if(item instanceof IUIMenuRefSimpleT) {
				IUIMenuRefSimpleT x = (IUIMenuRefSimpleT) item;
				status = x.getMenu(deviceFunction);
			}
		}
	}

	/**
	 * Reads one line from the shared reader. An I/O error returns 1, which selects the first entry.
	 */
	private static int readInt() throws NumberFormatException {
		String line = null;
		try {
			line = inp.readLine();
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		}

		// At end of input readLine gives null, and parseInt then throws NumberFormatException,
		// which the menu loop in main treats as the end.
		return Integer.parseInt(line);
	}

	/**
	 * Prints the menu's name and its entries, numbered from 1 and tagged V, R or M for variable,
	 * record item and menu references. It returns those entries in the same order, so entry n sits
	 * at index n-1. Entries of any other type are neither printed nor numbered. The type tests
	 * here use the 1.0.1 classes, while main tests against the interfaces.
	 */
	public static ArrayList<Object> getMenu2(IMenuT uiContentCollection, IDeviceFunctionT deviceFunction, ILanguageT pl) {
		ArrayList<Object> list = new ArrayList<>();
		System.out.println( uiContentCollection.getNameAsString(pl) );
		System.out.println("=========================");

		int i = 0;
		for( Object o : uiContentCollection.getVariableRefOrRecordItemRefOrMenuRef() ) {
			if( o instanceof UIVariableRefT ) {
				UIVariableRefT v = (UIVariableRefT) o;
				System.out.println((++i) + ":V:" +v.getDataItemName(deviceFunction, pl));
				list.add(o);
			} else if(o instanceof UIRecordItemRefT) {
				UIRecordItemRefT r = (UIRecordItemRefT) o;
				System.out.println((++i) + ":R:" +r.getItemText(deviceFunction, pl));
				list.add(o);
			} else if(o instanceof UIMenuRefSimpleT) {
				UIMenuRefSimpleT menu = (UIMenuRefSimpleT) o;
				System.out.println((++i) + ":M:" +menu.getMenuName(deviceFunction, pl));
				list.add(o);
			}
		}
		System.out.println();
		return list;
	}

	/**
	 * Prints and collects the role's identification, observation, diagnosis and parameter menus in
	 * that fixed order, skipping any the menu set lacks, so a printed number is always the list
	 * position plus one. Each menu is resolved by its id through the device's user interface.
	 */
	public static ArrayList<IMenuT> getMenu(IMenuSetT identificationMenu, final IDeviceFunctionT deviceFunction) {
		ArrayList<IMenuT> list = new ArrayList<IMenuT>();
		int i = 0;
		IUIMenuRefSimpleT identificationMenu2 = identificationMenu.getIdentificationMenu();
		if(identificationMenu2 != null) {
			System.out.println((++i)+":IdentificationMenu");
			list.add( deviceFunction.getUserInterface().getMenu( identificationMenu2.getMenuId() ) );
		}
		IUIMenuRefSimpleT observationMenu = identificationMenu.getObservationMenu();
		if(observationMenu != null) {
			System.out.println((++i)+":ObservationMenu");
			list.add( deviceFunction.getUserInterface().getMenu( observationMenu.getMenuId() ) );
		}
		IUIMenuRefSimpleT diagnosisMenu = identificationMenu.getDiagnosisMenu();
		if(diagnosisMenu != null) {
			System.out.println((++i)+":DiagnosisMenu");
			list.add( deviceFunction.getUserInterface().getMenu( diagnosisMenu.getMenuId() ) );
		}
		IUIMenuRefSimpleT parameterMenu = identificationMenu.getParameterMenu();
		if(parameterMenu != null) {
			System.out.println((++i)+":ParameterMenu");
			list.add( deviceFunction.getUserInterface().getMenu( parameterMenu.getMenuId() ) );
		}
		return list;
	}

	/**
	 * Prints the display attributes of a variable reference taken from a menu. It then prints the
	 * referenced variable's id, index, access rights, dynamic flag, datatype class name and name
	 * text in the given language.
	 */
	public static void print( IUIVariableRefT uiVariableRef, IDeviceFunctionT deviceFunction, ILanguageT language ) {
		System.out.println("Variable");
		System.out.println("========");
		System.out.println("gradient="+uiVariableRef.getGradient());
		System.out.println("offset="+uiVariableRef.getOffset());
		System.out.println("unitcode="+uiVariableRef.getUnitCode());
		System.out.println("accessRightRestriction="+uiVariableRef.getAccessRightRestriction());
		System.out.println("displayFormat="+uiVariableRef.getDisplayFormat());


		IVariableT variableItem = uiVariableRef.getDataItem(deviceFunction);
		System.out.println("id="+variableItem.getId());
		System.out.println("index="+variableItem.getIndex());
		System.out.println("accessRights="+variableItem.getAccessRights());
		System.out.println("dynamic="+variableItem.isDynamic());
		System.out.print("datatype=");
		IDatatypeT dt = variableItem.getDatatype();
		if(dt instanceof UIntegerT) {
			System.out.println("UIntegerT");
		} else if(dt instanceof IntegerT) {
			System.out.println("IntegerT");
		} else if(dt instanceof Float32T) {
			System.out.println("Float32T");
		} else if(dt instanceof BooleanT) {
			System.out.println("BooleanT");
		} else if(dt instanceof OctetStringT) {
			System.out.println("OctetStringT");
		} else if(dt instanceof StringT) {
			System.out.println("StringT");
		} else if(dt instanceof TimeT) {
			System.out.println("TimeT");
		} else if(dt instanceof TimeSpanT) {
			System.out.println("TimeSpanT");
		} else if(dt instanceof ArrayT) {
			System.out.println("ArrayT");
		} else if(dt instanceof RecordT) {
			System.out.println("RecordT");
		} else if(dt instanceof ProcessDataInUnionT) {
			System.out.println("ProcessDataInUnionT");
		} else if(dt instanceof ProcessDataOutUnionT) {
			System.out.println("ProcessDataOutUnionT");
		} else if(dt instanceof ProcessDataUnionT) {
			System.out.println("ProcessDataUnionT");
		}

		System.out.println("Name="+variableItem.getNameText(language));
	}

	/**
	 * Prints a record item reference: the reference's display attributes, then the variable it
	 * points to. It then prints the record item selected by the reference's subindex, with its bit
	 * offset, access restriction, name and simple datatype.
	 */
	private static void print(IUIRecordItemRefT uiRecordItemRef, IDeviceFunctionT deviceFunction, ILanguageT language) {
		System.out.println("Record");
		System.out.println("======");

		System.out.println("gradient="+uiRecordItemRef.getGradient());
		System.out.println("offset="+uiRecordItemRef.getOffset());
		System.out.println("unitcode="+uiRecordItemRef.getUnitCode());
		System.out.println("accessRightRestriction="+uiRecordItemRef.getAccessRightRestriction());
		System.out.println("displayFormat="+uiRecordItemRef.getDisplayFormat());


		IVariableT variableItem = uiRecordItemRef.getDataItem(deviceFunction);
		System.out.println("id="+variableItem.getId());
		System.out.println("index="+variableItem.getIndex());
		System.out.println("accessRights="+variableItem.getAccessRights());
		System.out.println("dynamic="+variableItem.isDynamic());
		IDatatypeT datatypeRef = variableItem.getDatatype();
		// The referenced variable must have a record datatype; otherwise an error goes to standard
		// error and nothing more is printed.
		if(!(datatypeRef instanceof IRecordT)) {
			System.err.println("UIRecordItemRefT verweist nicht auf ein RecordT");
			return;
		}
		IRecordT recordT = (IRecordT) datatypeRef;

		short subindex = uiRecordItemRef.getSubindex();
		// The subindex picks one item of the record. When the record has no item for it, a message
		// goes to standard error and printing stops.
		IRecordItemT recordItemT = recordT.getRecordItem(subindex);
		if(recordItemT==null) {
			System.err.println("Kein RecordItem gefunden");
			return;
		}
		System.out.println("subindex="+subindex);
		System.out.println("bitOffset="+recordItemT.getBitOffset());
		System.out.println("accessRightRestriction="+recordItemT.getAccessRightRestriction());
		System.out.println("Name="+recordItemT.getNameText(language));
		System.out.print("datatype=");
		ISimpleDatatypeT simpleDatatype = recordItemT.getSimpleDatatype();
		// An item without a simple datatype prints nothing after the datatype label.
		if(simpleDatatype != null) {
			if(simpleDatatype instanceof UIntegerT) {
				System.out.println("UIntegerT");
			} else if(simpleDatatype instanceof IntegerT) {
				System.out.println("IntegerT");
			} else if(simpleDatatype instanceof Float32T) {
				System.out.println("Float32T");
			} else if(simpleDatatype instanceof BooleanT) {
				System.out.println("BooleanT");
			} else if(simpleDatatype instanceof OctetStringT) {
				System.out.println("OctetStringT");
			} else if(simpleDatatype instanceof StringT) {
				System.out.println("StringT");
			} else if(simpleDatatype instanceof TimeT) {
				System.out.println("TimeT");
			} else if(simpleDatatype instanceof TimeSpanT) {
				System.out.println("TimeSpanT");
			}
		}
		if(recordItemT.getDatatypeRef() != null) {
			System.out.println("RecordItem DatatypeRef implementieren");
		}
	}

}
