/*
 * Maps a UI reference to one item of a record variable: the inherited variableId picks the
 * variable and the required subindex picks the item inside its record datatype. getItem resolves
 * the variable through the device function and uses its inline datatype, or else looks up its
 * referenced datatype id in the device's datatype collection. It then asks the resulting RecordT
 * for the item at subindex. getItemText builds on getItem to return that item's name in a given
 * language.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.IUIRecordItemRefT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * <p>
 * Java-Klasse für UIRecordItemRefT complex type.
 * 
 */
@Root(name = "UIRecordItemRefT", strict = false)
@Default(DefaultType.FIELD)
public class UIRecordItemRefT extends UIDataItemRefT implements IUIRecordItemRefT {

	@Attribute(name = "subindex", required = true)
	protected short subindex;

	/**
	 * Gets the value of the subindex property.
	 * 
	 */
	@Override
	public short getSubindex() {
		return subindex;
	}

	/**
	 * Sets the value of the subindex property.
	 * 
	 */
	public void setSubindex(short value) {
		this.subindex = value;
	}

	/**
	 * Es wird das hier referenzierte RecordItemT-Objekt geliefert.
	 * 
	 */
	public RecordItemT getItem(DeviceFunctionT deviceFunction) {
		RecordItemT searchedRecordItem = null;
		VariableT referencedVariable = (VariableT) getDataItem(deviceFunction);

		IDatatypeT dataType = referencedVariable.getDatatype();
		// The inline datatype wins; the collection is searched only when there is none and a
		// reference exists. The loop does not stop at a match, so if several datatypes share the
		// id, the last one is used.
		if (dataType == null && referencedVariable.getDatatypeRef() != null) {
			DatatypeCollectionT collection = deviceFunction.getDatatypeCollection();
			for (IDatatypeT d : collection.getDatatype()) {
				if (d.getId().equals(referencedVariable.getDatatypeRef().getDatatypeId())) {
					dataType = d;
				}
			}
		}

		// A null datatype fails instanceof, so a missing datatype or a non-record one both end in
		// the else branch, print to standard error and return null.
		if (dataType instanceof RecordT) {
			RecordT record = (RecordT) dataType;
			searchedRecordItem = record.getRecordItem(subindex);
			if (searchedRecordItem == null) {
				System.err.println("Kein RecordItem gefunden");
			}
		} else {
			System.err.println("UIRecordItemRefT verweist nicht auf ein RecordT");
		}

		return searchedRecordItem;
	}

	@Override
	public String getItemText(IDeviceFunctionT deviceFunction, ILanguageT language) {
		String ret = null;
		// Returns null if either argument is not the concrete iodd11 type or if getItem finds no
		// record item.
		if (deviceFunction instanceof DeviceFunctionT && language instanceof LanguageT) {
			DeviceFunctionT device = (DeviceFunctionT) deviceFunction;
			LanguageT lang = (LanguageT) language;
			RecordItemT recordItem = getItem(device);
			if (recordItem != null) {
				ret = recordItem.getNameText(lang);
			}
		}
		return ret;
	}
}
