/*
 * Command-line dump tool that reads each IODD XML file named in the arguments with a Simple XML
 * Persister and prints what it finds to standard error. Each file is read with the 1.0.1 model
 * first and, if that throws, again with the 1.1 model; both are then used through the shared
 * interfaces. It lists the specialist role's parameter menu entries with any menu-reference
 * conditions, then the process data references with their record item details, and finally the
 * device's toString.
 */
package de.draderel.iolink;

import de.draderel.iolink.interfaces.IIODevice;
import de.draderel.iolink.interfaces.IMenuT;
import de.draderel.iolink.interfaces.IProcessDataRecordItemInfoT;
import de.draderel.iolink.interfaces.IProcessDataRefT;
import de.draderel.iolink.interfaces.IRecordT;
import de.draderel.iolink.interfaces.IUIMenuRefSimpleT;
import de.draderel.iolink.interfaces.IUIMenuRefT;
import de.draderel.iolink.interfaces.IVariableT;
import de.draderel.iolink.iodd101.IODevice;

import java.io.File;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class IoddParser {


	public static void main( String[] args ) throws Exception {
		if( args.length < 1 ) {
			System.err.println( "No filename specified." );
			return;
		}
		// Files are handled one after another. An exception not caught below ends main and skips
		// the files after it.
		for( int i = 0 ; i < args.length ; ++i ) {
			String filename = args[i];
			// create serializer/deserializer
			Serializer serializer = new Persister(new AnnotationStrategy());

			// read the document
			IIODevice iODevice = null;
			File in = new File( filename );
			try {
				// The read failure is printed and the same file is retried as a 1.1 description.
				// An exception from that second read is not caught.
				iODevice = (IIODevice) serializer.read(IODevice.class, in );
			}
			catch( Exception e ) {
				System.err.println( e );
				System.err.println( "This is not a IODD for spec 1.0.1. Trying 1.1." );
				iODevice = serializer.read(de.draderel.iolink.iodd11.IODevice.class, in );
			}
			System.err.println( "IODD parsed." );
			System.err.println( "Menu:" );
			// Every element along this chain must be present in the description; a missing menu
			// set or parameter menu throws a NullPointerException.
			IUIMenuRefSimpleT menueRef = iODevice.getProfileBody().getDeviceFunction().getUserInterface().getSpecialistRoleMenuSet().getParameterMenu();
			IMenuT myMenu = menueRef.getMenu( iODevice.getProfileBody().getDeviceFunction() );
			List<Object> list = myMenu.getVariableRefOrRecordItemRefOrMenuRef();
			for( Object o : list ) {
				System.err.println( o+", class: "+o.getClass().getSimpleName() );
				if( o instanceof IUIMenuRefT ) {
					IUIMenuRefT ref = (IUIMenuRefT) o;
					// Conditional menu references also print the variable id and the value the
					// condition tests.
					if( ref.getCondition() != null ) {
						System.err.println( "menuId: "+ref.getMenuId()+", Condition: ["+ref.getCondition().getVariableId()+"="+ref.getCondition().getValue()+"]" );
					}
					else {
						System.err.println( "menuId: "+ref.getMenuId() );
					}
				}
				System.err.println( o+", class: "+o.getClass().getSimpleName() );
			}
			System.err.println( "ProcessDataRefCollection:" );
			// The process data reference collection is optional, so it is only listed when
			// present.
			if( iODevice.getProfileBody().getDeviceFunction().getUserInterface().getProcessDataRefCollection() != null ) {
				List<IProcessDataRefT> pdrefcol = iODevice.getProfileBody().getDeviceFunction().getUserInterface().getProcessDataRefCollection().getProcessDataRef();
				for( IProcessDataRefT pdref : pdrefcol ) {
					System.err.println( "PD Ref: pdId ["+pdref.getProcessDataId()+"]" );
					for( IProcessDataRecordItemInfoT pdrefinfo : pdref.getProcessDataRecordItemInfo() ) {
						System.err.println( "PD Ref Info: subIndex ["+pdrefinfo.getSubindex()+"], unitCode ["+pdrefinfo.getUnitCode()+"], offset ["+pdrefinfo.getOffset()+"], gradient ["+pdrefinfo.getGradient()+"], displayFormat ["+pdrefinfo.getDisplayFormat()+"]" );
					}
				}
			}
			IVariableT vlic = iODevice.getProfileBody().getDeviceFunction().getVariableCollection().getVariableItem( "V_LIC" );
			if( vlic != null && vlic.getDatatype() instanceof IRecordT ) {
				IRecordT record = (IRecordT) vlic.getDatatype();
			}
			System.err.println( iODevice.toString() );
		}
	}
}
