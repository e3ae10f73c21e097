package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.IUIDataItemRefT;
import de.draderel.iolink.interfaces.IVariableT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * <p>
 * Java-Klasse für abstract UIDataItemRefT complex type.
 * 
 */
@Default(DefaultType.FIELD)
@Element(name = "UIDataItemRefT")
public abstract class UIDataItemRefT extends ProcessDataInfoT implements IUIDataItemRefT {

	@Attribute(name = "variableId", required = true)
	protected String variableId;
	@Attribute(name = "accessRightRestriction", required = false)
	protected AccessRightsT accessRightRestriction;
	@Element(name = "Button", required = false)
	protected ButtonT button;

	/**
	 * Gets the value of the button property.
	 * 
	 */
	@Override
	public ButtonT getButton() {
		return button;
	}

	/**
	 * Sets the value of the button property.
	 * 
	 */
	public void setButton(ButtonT value) {
		this.button = value;
	}

	/**
	 * Gets the value of the variableId property.
	 * 
	 */
	@Override
	public String getVariableId() {
		return variableId;
	}

	/**
	 * Sets the value of the variableId property.
	 * 
	 */
	public void setVariableId(String value) {
		this.variableId = value;
	}

	/**
	 * Gets the value of the accessRightRestriction property.
	 * 
	 */
	@Override
	public AccessRightsT getAccessRightRestriction() {
		return accessRightRestriction;
	}

	/**
	 * Sets the value of the accessRightRestriction property.
	 * 
	 */
	public void setAccessRightRestriction(AccessRightsT value) {
		this.accessRightRestriction = value;
	}

	/**
	 * Returns null unless both arguments are the concrete DeviceFunctionT and LanguageT, because
	 * only those provide the variable collection and typed language lookup.
	 */
	@Override
	public String getDataItemName(IDeviceFunctionT deviceFunction, ILanguageT language) {
		String ret = null;
		if (deviceFunction instanceof DeviceFunctionT && language instanceof LanguageT) {
			DeviceFunctionT device = (DeviceFunctionT) deviceFunction;
			LanguageT lang = (LanguageT) language;
			// The device must have a variable collection. The name is resolved by variableId in
			// the given language.
			ret = device.getVariableCollection().getVariableName(variableId, lang);
		}
		return ret;
	}

	/**
	 * Same rule as getDataItemName: any other IDeviceFunctionT implementation yields null rather
	 * than an error.
	 */
	@Override
	public IVariableT getDataItem(IDeviceFunctionT deviceFunction) {
		IVariableT ret = null;
		if (deviceFunction instanceof DeviceFunctionT) {
			DeviceFunctionT device = (DeviceFunctionT) deviceFunction;
			ret = device.getVariableCollection().getVariableItem(variableId);
		}
		return ret;
	}

	/**
	 * Null when no Button element was present.
	 */
	@Override
	public String getButtonValue() {
		String ret = null;
		if (button != null) {
			ret = button.getButtonValue();
		}
		return ret;
	}
}
