/*
 * Extends the simple menu reference with an optional Condition element, read as the concrete
 * ConditionT and held behind the interface; it stays null when the element is absent.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IConditionT;
import de.draderel.iolink.interfaces.IUIMenuRefT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "UIMenuRefT")
public class UIMenuRefT extends UIMenuRefSimpleT implements IUIMenuRefT {

    @Element(name = "Condition", required = false, type = ConditionT.class)
    protected IConditionT condition;

    @Override
    public IConditionT getCondition() {
        return condition;
    }

    @Override
    public void setCondition(IConditionT value){
        condition = value;
    }

}
