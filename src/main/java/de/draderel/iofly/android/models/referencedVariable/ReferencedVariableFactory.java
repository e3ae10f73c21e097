/*
 * Builds wrapper chains for conditions, UI variable references and UI record item references. Ids
 * are resolved through VariableBrowser: a standard variable reference for an id, if present, is
 * placed between the outer wrapper and the variable; process data in ids use the current process
 * data from MainApplication; direct parameter overlay ids get their own chain. Chains are built
 * from the inside out: the datatype wrapper sits inside the variable or record item wrapper, and
 * optional info or UI reference wrappers sit outermost, so their non-null attributes override the
 * inner ones. Several record item paths yield null when the record item is not found.
 */
package de.draderel.iofly.android.models.referencedVariable;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.models.referencedVariable.referencedDatatypes.RefVarBoolean;
import de.draderel.iofly.android.models.referencedVariable.referencedDatatypes.RefVarDatatype;
import de.draderel.iofly.android.models.referencedVariable.referencedDatatypes.RefVarFloat;
import de.draderel.iofly.android.models.referencedVariable.referencedDatatypes.RefVarInteger;
import de.draderel.iofly.android.models.referencedVariable.referencedDatatypes.RefVarOctetString;
import de.draderel.iofly.android.models.referencedVariable.referencedDatatypes.RefVarString;
import de.draderel.iofly.android.models.referencedVariable.referencedDatatypes.RefVarUInteger;
import de.draderel.iofly.android.utils.IoFlyUtils;
import de.draderel.iofly.android.utils.VariableBrowser;
import de.draderel.iolink.interfaces.IAbstractVariableT;
import de.draderel.iolink.interfaces.IBooleanT;
import de.draderel.iolink.interfaces.IConditionT;
import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.IFloat32T;
import de.draderel.iolink.interfaces.IIntegerT;
import de.draderel.iolink.interfaces.IOctetStringT;
import de.draderel.iolink.interfaces.IProcessDataInfoT;
import de.draderel.iolink.interfaces.IProcessDataItemT;
import de.draderel.iolink.interfaces.IProcessDataRecordItemInfoT;
import de.draderel.iolink.interfaces.IRecordItemInfoT;
import de.draderel.iolink.interfaces.IRecordItemT;
import de.draderel.iolink.interfaces.IStdRecordItemRef;
import de.draderel.iolink.interfaces.IStdVariableRefT;
import de.draderel.iolink.interfaces.IStringT;
import de.draderel.iolink.interfaces.IUIRecordItemRefT;
import de.draderel.iolink.interfaces.IUIVariableRefT;
import de.draderel.iolink.interfaces.IUIntegerT;
import de.draderel.iolink.interfaces.IVariableT;

public class ReferencedVariableFactory {

	public static IReferencedVariable initReferencedCondition(IConditionT conditionT) {
		IReferencedVariable refVarVariableRef = null;

		// Without a subindex the condition refers to the whole variable; with one, it refers to a
		// record item, and the subindex is narrowed with shortValue.
		if (conditionT.getSubindex() == null) {
			refVarVariableRef = initReferencedVariableById(conditionT.getVariableId());
		}
		else {
			refVarVariableRef = initReferencedRecordItem(conditionT.getVariableId(), conditionT.getSubindex().shortValue());
		}

		return new RefVarCondition(conditionT, refVarVariableRef);
	}

	public static IReferencedVariable initReferencedRecordItemRef(IUIRecordItemRefT recordItemRef) {
		// The record item chain may be null when the item is not found; the UI reference wrapper
		// is still created around it.
		IReferencedVariable refVarRecordItem = initReferencedRecordItem(recordItemRef.getVariableId(), recordItemRef.getSubindex());

		return new RefVarRecordItemRef(recordItemRef, refVarRecordItem);
	}

	public static IReferencedVariable initReferencedVariableRef(IUIVariableRefT variableRef) {
		IReferencedVariable refVarRef = null;

		IStdVariableRefT stdVariableRef = VariableBrowser.getStdVariableRef(variableRef.getVariableId());

		// Without a standard reference the UI reference wraps the variable chain directly; with
		// one, the standard reference's overrides sit in between.
		if (stdVariableRef == null) {
			refVarRef = initReferencedVariableById(variableRef.getVariableId());
		}
		else {
			refVarRef = initReferencedStdVariableRef(stdVariableRef);
		}

		return new RefVarVariableRef(variableRef, refVarRef);
	}

	public static IReferencedVariable initReferencedRecordItem(IRecordItemT recordItem, IReferencedVariable parent) {
		// The datatype wrapper gets the parent chain as its next link, so attributes the datatype
		// lacks are looked up in the parent.
		IReferencedVariable refVarDatatype = initReferencedDatatype(IoFlyUtils.getDatatype(recordItem), parent);
		IReferencedVariable refVarRecordItem = new RefVarRecordItem(recordItem, refVarDatatype);

		// The info lookup uses the id and subindex as the new record item wrapper reports them.
		IRecordItemInfoT recordItemInfo = VariableBrowser.getRecordItemInfo(refVarRecordItem.getId(), refVarRecordItem.getSubindex());

		if (recordItemInfo == null) {
			return refVarRecordItem;
		}

		return new RefVarRecordItemInfo(recordItemInfo, refVarRecordItem);
	}

	private static IReferencedVariable initReferencedRecordItem(String variableId, short subindex) {
		IStdVariableRefT stdVarRef = VariableBrowser.getStdVariableRef(variableId);

		// The standard reference path takes precedence; a matching standard record item reference
		// is wrapped around the result and may end up with a null parent when no record item was
		// found.
		if (stdVarRef != null) {
			IReferencedVariable refVarStdVariableRef = initReferencedRecordItem(stdVarRef, subindex);

			IStdRecordItemRef stdRecordItemRef = VariableBrowser.getStdRecordItemRef(stdVarRef, subindex);

			if (stdRecordItemRef != null) {
				return initReferencedStdRecordItemRef(stdRecordItemRef, refVarStdVariableRef);
			}

			return refVarStdVariableRef;
		}

		// The variable chain is built before the record item is checked and is dropped when there
		// is none.
		IReferencedVariable refVarVariableRef = initReferencedVariableById(variableId);
		IRecordItemT recordItem = VariableBrowser.getRecordItem(variableId, subindex);

		if (recordItem == null) {
			return null;
		}

		return initReferencedRecordItem(recordItem, refVarVariableRef);
	}

	private static IReferencedVariable initReferencedStdRecordItemRef(IStdRecordItemRef stdRecordItemRef,
			IReferencedVariable refVarParent) {

		return new RefVarStdRecordItemRef(stdRecordItemRef, refVarParent);
	}

	private static IReferencedVariable initReferencedRecordItem(IStdVariableRefT stdVariableRef, short subindex) {
		String variableId = stdVariableRef.getId();

		IReferencedVariable refVarStdVariableRef = initReferencedStdVariableRef(stdVariableRef);

		// For process data in, the subindex is widened to int and the item is resolved as an
		// element of the current process data, with the standard reference chain as its parent.
		if (IoFlyUtils.isProcessDataInId(variableId)) {
			IProcessDataItemT processDataItem = MainApplication.getCurrentProcessDataIn();

			return initReferencedProcessDataItemElement(processDataItem, (int) subindex, refVarStdVariableRef);
		}

		IRecordItemT recordItem = VariableBrowser.getRecordItem(stdVariableRef.getId(), subindex);

		if (recordItem == null) {
			return null;
		}

		return initReferencedRecordItem(recordItem, refVarStdVariableRef);
	}

	private static IReferencedVariable initReferencedStdVariableRef(IStdVariableRefT stdVariableRef) {
		IReferencedVariable refVarVariableRef = initReferencedVariableById(stdVariableRef.getId());
		return new RefVarStdVariableRef(stdVariableRef, refVarVariableRef);
	}

	private static IReferencedVariable initReferencedVariableById(String variableId) {
		// Three cases: process data in, direct parameter overlay, or an ordinary variable looked
		// up by id.
		if (IoFlyUtils.isProcessDataInId(variableId)) {
			IProcessDataItemT processDataItem = MainApplication.getCurrentProcessDataIn();
			IVariableT stdVarPdIn = VariableBrowser.getStdVariablePdIn();

			// A null subindex selects the whole process data item, whose parent chain comes from
			// the standard process data in variable.
			return initReferencedProcessDataItemElement(processDataItem, null, initReferencedVariable(stdVarPdIn));
		}
		else if (IoFlyUtils.isDirectParameterOverlay(variableId)) {
			return initReferencedDirectParamOverlayVariable(variableId);
		}
		else {
			// A lookup result that is not an IVariableT fails here with a ClassCastException.
			IVariableT variable = (IVariableT) VariableBrowser.getVariable(variableId);

			return initReferencedVariable(variable);
		}
	}

	public static IReferencedVariable initReferencedProcessDataItemElement(IProcessDataItemT processDataItem,
			Integer subindex, IReferencedVariable refVarStdVariableRef) {

		// The process data item wrapper is placed between the datatype wrapper and the given
		// parent, so every result below has it in its chain.
		IReferencedVariable refVarDatatype = initReferencedDatatype(IoFlyUtils.getDatatype(processDataItem),
				new RefVarProcessDataItem(processDataItem, refVarStdVariableRef));

		// Whole item: wrapped in its process data info when one exists, otherwise the datatype
		// chain is returned as is.
		if (subindex == null) {
			IProcessDataInfoT processDataInfo = VariableBrowser.getProcessDataInfo(processDataItem.getId());

			if (processDataInfo != null) {
				return new RefVarProcessDataInfo(processDataInfo, refVarDatatype);
			}

			return refVarDatatype;
		}

		// Looked up before the record item check; it is not used when no record item exists.
		IProcessDataRecordItemInfoT processDataRecordItemInfo = VariableBrowser.getProcessDataRecordItemInfo(processDataItem.getId(),
				subindex);

		IRecordItemT recordItem = VariableBrowser.getRecordItem(processDataItem, subindex);

		if (recordItem == null) {
			// Unlike the other record item paths, a missing record item yields the whole item's
			// datatype chain instead of null.
			return refVarDatatype;
		}

		IReferencedVariable refVarRecordItem = initReferencedRecordItem(recordItem, refVarDatatype);

		if (processDataRecordItemInfo != null) {
			return new RefVarProcessDataRecordItemInfo(processDataRecordItemInfo, refVarRecordItem);
		}

		return refVarRecordItem;
	}

	public static IReferencedVariable initReferencedVariable(IVariableT variable) {
		// The datatype wrapper has no next link, so it ends the chain, and the variable wrapper
		// sits outside it.
		IReferencedVariable refVarDatatype = initReferencedDatatype(IoFlyUtils.getDatatype(variable), null);
		return new RefVarVariable(variable, refVarDatatype);
	}

	private static IReferencedVariable initReferencedDatatype(IDatatypeT datatype, IReferencedVariable parent) {
		// The first matching type wins; any other type, including null, for which instanceof is
		// false, gets the generic RefVarDatatype.
		if (datatype instanceof IBooleanT) {
			return new RefVarBoolean((IBooleanT) datatype, parent);
		}
		else if (datatype instanceof IFloat32T) {
			return new RefVarFloat((IFloat32T) datatype, parent);
		}
		else if (datatype instanceof IIntegerT) {
			return new RefVarInteger((IIntegerT) datatype, parent);
		}
		else if (datatype instanceof IUIntegerT) {
			return new RefVarUInteger((IUIntegerT) datatype, parent);
		}
		else if (datatype instanceof IStringT) {
			return new RefVarString((IStringT) datatype, parent);
		}
		else if (datatype instanceof IOctetStringT) {
			return new RefVarOctetString((IOctetStringT) datatype, parent);
		}

		return new RefVarDatatype(datatype, parent);
	}

	private static IReferencedVariable initReferencedDirectParamOverlayVariable(String variableId) {
		IAbstractVariableT directParameterOverlayVariable = VariableBrowser.getDirectParameterOverlay(variableId);
		// The overlay wrapper's parent chain is built from the standard reference to direct
		// parameter page 2, whatever overlay id was requested.
		IStdVariableRefT stdDirectParameterPageRef2 = VariableBrowser.getStdDirectParameterPageRef2();

		return new RefVarDirectParameterOverlay(directParameterOverlayVariable,
				initReferencedStdVariableRef(stdDirectParameterPageRef2));
	}

}
