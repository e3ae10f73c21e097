/*
 * Static helpers that resolve IO-Link device description items against the device loaded in
 * MainApplication and the standard definitions held by IODeviceHelper, plus byte and hex
 * conversions. Datatype resolution follows one pattern: use the datatype declared inline when
 * present, otherwise look its reference id up in the device's own collection and then in the
 * standard collection. Data items are resolved the same way, device function first and standard
 * variables second. Device-dependent lookups read MainApplication.getIODevice(), so a device must
 * be loaded before they are called.
 */
package de.draderel.iofly.android.utils;

import android.util.Log;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.models.iodevice.IODeviceHelper;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.models.parameters.ParameterFactory;
import de.draderel.iolink.interfaces.IAbstractVariableT;
import de.draderel.iolink.interfaces.IArrayT;
import de.draderel.iolink.interfaces.IBooleanT;
import de.draderel.iolink.interfaces.IComplexDatatypeT;
import de.draderel.iolink.interfaces.IDataItemT;
import de.draderel.iolink.interfaces.IDatatypeCollectionT;
import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.IFloat32T;
import de.draderel.iolink.interfaces.IIODDStandardVariableT;
import de.draderel.iolink.interfaces.IIntegerT;
import de.draderel.iolink.interfaces.IOctetStringT;
import de.draderel.iolink.interfaces.IProcessDataItemT;
import de.draderel.iolink.interfaces.IRecordItemT;
import de.draderel.iolink.interfaces.IRecordT;
import de.draderel.iolink.interfaces.ITimeSpanT;
import de.draderel.iolink.interfaces.ITimeT;
import de.draderel.iolink.interfaces.IUIVariableRefT;
import de.draderel.iolink.interfaces.IUIntegerT;
import de.draderel.iolink.interfaces.IUnitT;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class IoFlyUtils {
    /**
     * Rounds a bit length up to whole bytes: 12 bits gives 12/8 = 1 plus 1 for the remainder, so 2
     * bytes; 16 bits gives exactly 2; 0 gives 0.
     */
    public static int getByteLength(int aIntBitlength) {
        int lIntByteLen = 0;
        if (aIntBitlength % 8 != 0) {
            lIntByteLen = (aIntBitlength / 8) + 1;
        } else {
            lIntByteLen = (aIntBitlength / 8);
        }
        return lIntByteLen;
    }


    /**
     * Resolves the reference against the loaded device's function first. Any exception from that
     * lookup is logged and treated as not found, and a null result falls back to the standard
     * variable with the same id, which may also be null.
     */
    public static IDataItemT getDataItem(IUIVariableRefT uiVariableRef) {
        IDataItemT result;
        try {
            result = uiVariableRef.getDataItem(MainApplication.getIODevice().getProfileBody().getDeviceFunction());
        } catch (Exception e) {
            Timber.e("Could not get dataItem of variable");
            result = null;
        }

        if(result==null) {
            result = IoFlyUtils.getStdVariable(uiVariableRef.getVariableId());
        }
        return result;
    }

    /**
     * Resolves the referenced data item, including the standard-variable fallback, and then its
     * datatype. The item must be non-null by this point, because the overload below dereferences
     * it.
     */
    public static IDatatypeT getDatatype(IUIVariableRefT uiVariableRef) {
        IDataItemT result;
        result = IoFlyUtils.getDataItem(uiVariableRef);

        if(result==null) {
            result = IoFlyUtils.getStdVariable(uiVariableRef.getVariableId());
        }

        return getDatatype(result);
    }

    /**
     * Prefers the datatype declared inline on the item and otherwise follows its datatype
     * reference through getDatatypeForRefId; returns null when the item has neither.
     */
    public static IDatatypeT getDatatype(IDataItemT dataItemT) {

        IDatatypeT result = null;

        if (dataItemT.getDatatype() != null) {
            result = dataItemT.getDatatype();
        } else {

            if (dataItemT.getDatatypeRef() != null) {
                result = getDatatypeForRefId(dataItemT.getDatatypeRef().getDatatypeId());
            }
        }

        return result;
    }

    /**
     * Searches the device's own datatype collection before the standard datatypes, so a device
     * datatype wins over a standard one with the same id. The first match in each collection is
     * taken, and null is returned if neither contains the id.
     */
    public static IDatatypeT getDatatypeForRefId(String refId) {
        IDatatypeT result = null;

        IDatatypeCollectionT deviceDatatypes = MainApplication.getIODevice().getProfileBody().getDeviceFunction().getDatatypeCollection();
        if (deviceDatatypes != null) {
            for (IDatatypeT datatype : deviceDatatypes.getDatatype()) {
                if (datatype.getId().equals(refId)) {
                    result = datatype;
                    break;
                }
            }
        }

        if(result == null) {

            IDatatypeCollectionT standardDatatypes = IODeviceHelper.getInstance().getStdDatatypes();
            if (standardDatatypes != null) {
                for (IDatatypeT datatype : standardDatatypes.getDatatype()) {
                    if (datatype.getId().equals(refId)) {
                        result = datatype;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns an array's element type: the inline simple datatype if set, else the referenced
     * datatype looked up only in the device's datatype collection, without the standard-collection
     * fallback that getDatatypeForRefId uses.
     */
    public static IDatatypeT getSubDataType(IArrayT array) {
        IDatatypeT result = null;
        if (array.getSimpleDatatype() != null) {
            result = array.getSimpleDatatype();
        } else {

            String id = array.getDatatypeRef().getDatatypeId();
            result = MainApplication.getIODevice().getProfileBody()
                    .getDeviceFunction().getDatatypeCollection()
                    .getDatatypeFromId(id);
        }
        return result;
    }

    /**
     * Computes a datatype's size in bits and returns null for any type not listed here. Types with
     * an implied size use it (boolean 1, Float32 32, time and time span 64); octet strings use
     * fixed length times 8; arrays multiply element count by the element size, recursing into it,
     * so 4 elements of an 8-bit unsigned integer give 32.
     */
    public static Integer getBitLengthFromDatatype(IDatatypeT datatype) {
        Integer result = null;
        if (datatype instanceof IUIntegerT) {
            result = ((IUIntegerT) datatype).getBitLength();
        } else if (datatype instanceof IIntegerT) {
            result = ((IIntegerT) datatype).getBitLength();
        }else if (datatype instanceof IRecordT) {
            result = ((IRecordT) datatype).getBitLength();
        }else if (datatype instanceof IBooleanT) {
            result = 1;
        }else if (datatype instanceof IProcessDataItemT) {
            result = ((IProcessDataItemT) datatype).getBitLength();

        }
        else if (datatype instanceof IFloat32T) {
            result = 8*4;
        }
        else if (datatype instanceof ITimeT) {
            result = 8*8;
        }else if (datatype instanceof ITimeSpanT) {
            result = 8*8;
        }else if (datatype instanceof IOctetStringT) {
            result = ((IOctetStringT) datatype).getFixedLength()*8;
        } else if ((datatype instanceof IArrayT)){
            IArrayT arrayT = (IArrayT) datatype;
            if (arrayT.getSimpleDatatype() != null) {
                //array of simple datatype
                result  = getBitLengthFromDatatype(arrayT.getSimpleDatatype()) * (int) (arrayT.getCount());
            }
            else {
                //array of complex datatype
                IDatatypeT subDatatype = MainApplication.getIODevice().getProfileBody().getDeviceFunction().getDatatypeCollection().getDatatypeFromId(arrayT.getDatatypeRef().getDatatypeId());
                // The element type of a complex array is found by reference id in the device's
                // datatype collection, as in getSubDataType.
                result= (int)(arrayT.getCount()) * getBitLengthFromDatatype(subDatatype);
            }
        }
        return result;
    }

    /**
     * Finds the unit with the given code among IODeviceHelper's unit definitions by value equality
     * of the codes, returning the first match or null; the debug log shows the unit abbreviation
     * or null.
     */
    public static IUnitT getUnit(BigInteger unitCode) {


        IUnitT result = null;
        for (IUnitT unit : IODeviceHelper.getInstance().getUnitDefs().getUnitCollection().getUnit()) {
            if (unit.getCode().equals(unitCode)) {
                result = unit;
                break;
            }
        }
        Log.d("App","Unit code for "+unitCode.toString()+" is "+(result != null ? result.getAbbr() : null));
        return result;
    }

    /**
     * Looks up a standard variable by id, skipping null entries and taking the first match.
     */
    public static IDataItemT getStdVariable(String variableId){
        IDataItemT result = null;

        for (IIODDStandardVariableT stdVar : IODeviceHelper.getInstance().getStdVariables().getVariable()) {
            if (stdVar != null && stdVar.getId().equals(variableId)) {
                result = stdVar;
                break;
            }
        }
        if (result != null){
            // The standard process-data-input variable is swapped for whatever
            // MainApplication.getCurrentProcessDataIn() holds, so callers receive that item rather
            // than the standard definition.
            if("V_ProcessDataInput".equals(result.getId())){
                result= MainApplication.getCurrentProcessDataIn();
            }
            Log.d("App","StdVariable for "+variableId+" is "+result.getId());
        }else{
            Log.e("App","StdVariable not found for variableId "+variableId);
        }
        return result;
    }


    public static String byteArrayToHex(byte[] a) {
        return byteArrayToHex(a,"");
    }

        /**
         * Formats each byte as two lowercase hex digits followed by the separator; negative bytes
         * still give two digits, so -1 becomes ff. The final trim removes a trailing whitespace
         * separator, so {0x0a, -1} with " " yields "0a ff". A null array gives null.
         */
        public static String byteArrayToHex(byte[] a,String separator) {
        if (a == null)
            return null;

        StringBuilder sb = new StringBuilder(a.length * 2);
        for (byte b : a)
            sb.append(String.format("%02x", b)).append(separator);
        return sb.toString().trim();
    }

    /**
     * Copies the list into a new array in iteration order; an empty list gives an empty array.
     */
    public static byte[] byteListToArray (List<Byte> byteList) {
        byte result[] = new byte[byteList.size()];
        int index=0;
        for (byte thisByte : byteList) {
            result[index++] = thisByte;
        }
        return result;
    }

    /**
     * Prefix match, so both V_ProcessDataIn and longer ids such as V_ProcessDataInput qualify.
     */
    public static boolean isProcessDataInId(String id) {
        return id.startsWith("V_ProcessDataIn");
    }

    public static boolean isProcessDataOutId(String id) {
        return id.startsWith("V_ProcessDataOut");
    }


    /**
     * Record items carry either an inline simple datatype or a reference; the reference is
     * resolved with the device-then-standard search of getDatatypeForRefId.
     */
    public static IDatatypeT getDatatype(IRecordItemT recordItem){
        IDatatypeT result = null;

        if (recordItem.getSimpleDatatype() != null) {
            result = recordItem.getSimpleDatatype();
        }  else {
            result = getDatatypeForRefId(recordItem.getDatatypeRef().getDatatypeId());
        }

        return result;
    }

    /**
     * Parses pairs of hex characters into bytes, high nibble first, so "0aff" gives {0x0a, -1}.
     * Odd-length input returns null, as does null input; an empty string gives an empty array.
     */
    public static byte[] hexStringToBA(String aHexString) {
        if (aHexString == null) {
            return null;
        }
        int		lIntLength = aHexString.length();
        byte    lBtArray[] = new byte[lIntLength/2];

        if (lIntLength%2 == 0)
        {
            for (int lIntIdx = 0; lIntIdx < lIntLength; lIntIdx += 2)
            {
                lBtArray[lIntIdx/2] =
                        (byte)((Character.digit(aHexString.charAt(lIntIdx), 16) << 4)
                                + Character.digit(aHexString.charAt(lIntIdx+1), 16));
            }
        }
        else
        {
            return null;
        }

        return lBtArray;
    }

    /**
     * Returns the subindex-access flag only for complex datatypes; for any other type, including
     * null, the result is null rather than false.
     */
    public static Boolean getSubindexAccessSupported(IDatatypeT dataType){

        Boolean result = null;
        if (dataType instanceof IComplexDatatypeT) {
            result = ((IComplexDatatypeT) dataType).isSubindexAccessSupported();
        }
        return result;
    }

    /**
     * Null-safe prefix check on the standard direct-parameter ids.
     */
    public static boolean isDirectParameter(String idVar) {
        return idVar != null && idVar.startsWith("V_DirectParameters_");
    }

    /**
     * When the device declares a standard direct-parameter reference, only its id is compared and
     * the overlay is not consulted; otherwise the id is compared with the direct-parameter
     * overlay, giving false if there is none.
     */
    public static boolean isDirectParameterOverlay(String idVar) {
        IAbstractVariableT stdDirectParameterRef = MainApplication.getIODevice().getProfileBody().getDeviceFunction().getVariableCollection().getStdDirectParameterRef();
        if (stdDirectParameterRef!= null){
            return stdDirectParameterRef.getId().equals(idVar);
        }
        IAbstractVariableT directParameterOverlay = MainApplication.getIODevice().getProfileBody().getDeviceFunction().getVariableCollection().getDirectParameterOverlay();
        return directParameterOverlay != null && directParameterOverlay.getId().equals(idVar);

    }
    /**
     * Builds UI parameters for a process data item: a record datatype yields one parameter per
     * record item, keyed by its subindex widened to Integer, while any other datatype yields a
     * single parameter with a null subindex. A null item yields an empty list.
     */
    public static List<IParameter> getProcessDataElements(IProcessDataItemT procData) {
        List<IParameter> result = new ArrayList<>();
        if (procData != null){
            IDatatypeT datatype = IoFlyUtils.getDatatype(procData);
            if (datatype instanceof IRecordT) {
                IRecordT rec = (IRecordT) datatype;
                for (IRecordItemT recordItem : rec.getRecordItem()) {
                    result.add(ParameterFactory.initParameterProcessDataIn(procData,Integer.valueOf(Short.valueOf(recordItem.getSubindex()))));
                }
            } else {
                result.add(ParameterFactory.initParameterProcessDataIn(procData,null));
            }
        }
        return result;
    }
}
