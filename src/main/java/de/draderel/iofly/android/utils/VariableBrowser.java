/*
 * Static lookups of variables and their UI metadata in the device loaded in MainApplication and in
 * the standard variables from IODeviceHelper. getVariable is the central resolver: device variable
 * collection, then standard variables, then the direct-parameter reference or overlay; the
 * record-item and record-item-info lookups build on it. Process-data lookups go through the user
 * interface's process data reference collection instead. The linear searches return the first
 * match.
 */
package de.draderel.iofly.android.utils;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.models.iodevice.IODeviceHelper;
import de.draderel.iolink.interfaces.IAbstractVariableT;
import de.draderel.iolink.interfaces.IDataItemT;
import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.IIODDStandardVariableT;
import de.draderel.iolink.interfaces.IProcessDataInfoT;
import de.draderel.iolink.interfaces.IProcessDataItemT;
import de.draderel.iolink.interfaces.IProcessDataRecordItemInfoT;
import de.draderel.iolink.interfaces.IProcessDataRefCollectionT;
import de.draderel.iolink.interfaces.IProcessDataRefT;
import de.draderel.iolink.interfaces.IRecordItemInfoT;
import de.draderel.iolink.interfaces.IRecordItemT;
import de.draderel.iolink.interfaces.IRecordT;
import de.draderel.iolink.interfaces.IStdRecordItemRef;
import de.draderel.iolink.interfaces.IStdVariableRefT;
import de.draderel.iolink.interfaces.IVariableT;

import timber.log.Timber;

public class VariableBrowser {

    private static final String ID_DIRECTPARAMETERS_2 = "V_DirectParameters_2";

    /**
     * Finds the device's standard variable reference with the given id, or null.
     */
    public static IStdVariableRefT getStdVariableRef(final String localId) {
        IStdVariableRefT result = null;
        for (IStdVariableRefT variableRef : MainApplication.getIODevice().getProfileBody().getDeviceFunction().getVariableCollection().getStdVariableRef()) {
            if (variableRef.getId().equals(localId)) {
                result = variableRef;
                break;
            }
        }
        return result;
    }

    /**
     * Finds, within one standard variable reference, the record item reference with a matching
     * subindex, or null.
     */
    public static IStdRecordItemRef getStdRecordItemRef(IStdVariableRefT stdVariableRef, short subindex) {
        IStdRecordItemRef result = null;
        for (IStdRecordItemRef recordItemRef : stdVariableRef.getStdRecordItemRef()) {
            if (recordItemRef.getSubindex() == subindex) {
                result = recordItemRef;
                break;
            }
        }
        return result;
    }

    /**
     * Resolves the variable by id and returns its record item at the subindex; null results when
     * the variable's datatype is not a record.
     */
    public static IRecordItemT getRecordItem(String variableId, short subindex) {

        IDatatypeT datatype = IoFlyUtils.getDatatype((IAbstractVariableT) VariableBrowser.getVariable(variableId));
        return getRecordItem(datatype, subindex);
    }

    /**
     * Resolution order matters: a device variable with the id shadows a standard variable, which
     * in turn shadows the direct-parameter entries. The cast to T is unchecked, so the caller's
     * chosen type is only checked where the result is used, and null is returned when nothing
     * matches.
     */
    public static <T extends IDataItemT> T getVariable(final String variableId) {
        IAbstractVariableT result = getVariableFromCollection(variableId);
        if (result == null) {
            result = getStdVariable(variableId);
        }
        if (result == null) {
            result = getDirectParameterOverlay(variableId);
        }
        if (result == null) {
            Timber.d("Variable not found id: [%s]", variableId);
        }
        return (T) result;
    }

    private static IVariableT getVariableFromCollection(String variableId) {
        IVariableT result = null;
        for (IVariableT variable : MainApplication.getIODevice().getProfileBody().getDeviceFunction().getVariableCollection().getVariable()) {
            if (variable.getId().equals(variableId)) {
                result = variable;
                break;
            }
        }
        return result;
    }

    /**
     * Returns null for a null subIndex, which getProcessDataElements passes for non-record process
     * data; otherwise the datatype is resolved through IoFlyUtils and the subindex narrowed to
     * short.
     */
    public static IRecordItemT getRecordItem(IProcessDataItemT procData, Integer subIndex) {
        if (subIndex == null) {
            return null;
        }
        IDatatypeT datatype = IoFlyUtils.getDatatype(procData);
        return getRecordItem(datatype, subIndex.shortValue());
    }

    /**
     * Delegates to the record's own subindex lookup; non-record datatypes, including null, give
     * null.
     */
    private static IRecordItemT getRecordItem(IDatatypeT datatype, short subindex) {
        IRecordItemT result = null;
        if (datatype instanceof IRecordT) {
            IRecordT rec = (IRecordT) datatype;
            result = rec.getRecordItem(subindex);
        }
        return result;
    }

    /**
     * Same search as IoFlyUtils.getStdVariable, but without the process-data-input substitution or
     * logging.
     */
    private static IVariableT getStdVariable(String iddata) {
        IIODDStandardVariableT temp = null;

        for (IIODDStandardVariableT recStdData : IODeviceHelper.getInstance().getStdVariables().getVariable()) {
            if (recStdData != null && recStdData.getId().equals(iddata)) {
                temp = recStdData;
                break;
            }
        }
        return temp;

    }

    /**
     * Returns the first standard variable whose id begins with V_ProcessDataIn, or null.
     */
    public static IVariableT getStdVariablePdIn() {
        for (IIODDStandardVariableT stdVariable : IODeviceHelper.getInstance().getStdVariables().getVariable()) {
            if (stdVariable != null && IoFlyUtils.isProcessDataInId(stdVariable.getId())) {
                return stdVariable;
            }
        }
        return null;
    }

    /**
     * Returns the first standard variable whose id begins with V_ProcessDataOut, or null.
     */
    public static IVariableT getStdVariablePdOut() {
        for (IIODDStandardVariableT stdVariable : IODeviceHelper.getInstance().getStdVariables().getVariable()) {
            if (stdVariable != null && IoFlyUtils.isProcessDataOutId(stdVariable.getId())) {
                return stdVariable;
            }
        }
        return null;
    }

    /**
     * Checks the standard direct-parameter reference first and, if its id does not match, the
     * direct-parameter overlay. Unlike IoFlyUtils.isDirectParameterOverlay, a present but
     * non-matching reference does not stop the overlay check.
     */
    public static IAbstractVariableT getDirectParameterOverlay(String localId) {
        IAbstractVariableT result = null;

        IAbstractVariableT stdDirectParameterRef = MainApplication.getIODevice().getProfileBody().getDeviceFunction().getVariableCollection().getStdDirectParameterRef();
        if (stdDirectParameterRef != null && stdDirectParameterRef.getId().equals(localId)) {
            result = stdDirectParameterRef;
        }

        if (result == null) {
            IAbstractVariableT abstractVariableT = MainApplication.getIODevice().getProfileBody().getDeviceFunction().getVariableCollection().getDirectParameterOverlay();
            if (abstractVariableT != null && abstractVariableT.getId().equals(localId)) {
                result = abstractVariableT;
            }
        }
        return result;
    }

    public static IStdVariableRefT getStdDirectParameterPageRef2() {
        return VariableBrowser.getStdVariableRef(VariableBrowser.ID_DIRECTPARAMETERS_2);
    }

    /**
     * Finds the UI process data reference for the id and returns its info; null if the device's
     * user interface has no reference collection or no entry matches.
     */
    public static IProcessDataInfoT getProcessDataInfo(String idData) {
        IProcessDataInfoT result = null;
        IProcessDataRefCollectionT processDataRefCollectionT = MainApplication.getIODevice().getProfileBody().getDeviceFunction().getUserInterface().getProcessDataRefCollection();
        if (processDataRefCollectionT != null) {
            for (IProcessDataRefT processDataRefT : processDataRefCollectionT.getProcessDataRef()) {
                if (processDataRefT.getProcessDataId().equals(idData)) {
                    result = processDataRefT.getProcessDataInfo();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * References with the given process data id are searched in turn, and the labeled break leaves
     * both loops at the first record item info whose subindex matches; null if the collection is
     * absent or nothing matches.
     */
    public static IProcessDataRecordItemInfoT getProcessDataRecordItemInfo(String idData, Integer subindex) {
        IProcessDataRecordItemInfoT result = null;
        IProcessDataRefCollectionT processDataRefCollectionT = MainApplication.getIODevice().getProfileBody().getDeviceFunction().getUserInterface().getProcessDataRefCollection();
        if (processDataRefCollectionT != null) {
            outerloop:
            for (IProcessDataRefT processDataRefT : processDataRefCollectionT.getProcessDataRef()) {
                if (processDataRefT.getProcessDataId().equals(idData)) {
                    for (IProcessDataRecordItemInfoT processDataInfoRecordItem : processDataRefT.getProcessDataRecordItemInfo()) {
                        if (processDataInfoRecordItem.getSubindex() == subindex) {
                            result = processDataInfoRecordItem;
                            break outerloop;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Resolves the variable through getVariable and scans its record item info for the subindex;
     * an unknown variable and a missing subindex both give null.
     */
    public static IRecordItemInfoT getRecordItemInfo(String variableId, int subIndex) {
        IRecordItemInfoT result = null;
        IAbstractVariableT var = (IAbstractVariableT) VariableBrowser.getVariable(variableId);
        if (var != null) {
            for (IRecordItemInfoT recordItemInfoT : var.getRecordItemInfo()) {
                if (recordItemInfoT.getSubindex() == subIndex) {
                    result = recordItemInfoT;
                    break;
                }
            }
        }

        return result;
    }
}
