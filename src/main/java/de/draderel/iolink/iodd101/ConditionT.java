/*
 * A condition that checks a variable against a short value. The variable is identified by
 * variableId and an optional subindex. All three are mapped as attributes.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IConditionT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "ConditionT")
public class ConditionT implements IConditionT {
    @Attribute(name = "variableId", required = true)
    protected String variableId;
    /**
     * The subindex is boxed, so an absent subindex stays null. The value below is a primitive and
     * required, so it always reads as a number.
     */
    @Attribute(name = "subindex", required = false)
    protected Short subindex;
    @Attribute(name = "value", required = true)
    protected short value;

    public String getVariableId() {
        return variableId;
    }

    public void setVariableId(String value) {
        this.variableId = value;
    }

    public Short getSubindex() {
        return subindex;
    }

    public void setSubindex(Short value) {
        this.subindex = value;
    }

    public short getValue() {
        return value;
    }

    public void setValue(short value) {
        this.value = value;
    }

}
