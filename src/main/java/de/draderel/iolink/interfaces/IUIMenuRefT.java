/*
 * Menu reference that also carries a settable condition.
 */
package de.draderel.iolink.interfaces;

public interface IUIMenuRefT extends IUIMenuRefSimpleT
{
    IConditionT getCondition();

    void setCondition(IConditionT value);

}
