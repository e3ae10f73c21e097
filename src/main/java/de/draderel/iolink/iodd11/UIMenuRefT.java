package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IConditionT;
import de.draderel.iolink.interfaces.IUIMenuRefT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * <p>
 * Java-Klasse für UIMenuRefT complex type.
 * 
 */
@Default(DefaultType.FIELD)
public class UIMenuRefT extends UIMenuRefSimpleT implements IUIMenuRefT {

	/**
	 * Optional. It is null when absent, and it is read as ConditionT.
	 */
	@Element(name = "Condition", type = ConditionT.class, required = false)
	protected IConditionT condition;

	/**
	 * Gets the value of the condition property.
	 * 
	 */
	@Override
	public IConditionT getCondition() {
		return condition;
	}

	/**
	 * Sets the value of the condition property.
	 * 
	 */
	@Override
	public void setCondition(IConditionT value) {
		this.condition = value;
	}

}
