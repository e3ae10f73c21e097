package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IConditionT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Definition of a condition.
 * 
 *          
 */
@Default(DefaultType.FIELD)
@Root(name = "ConditionT", strict = false)
public class ConditionT implements IConditionT{

    /**
     * Required: with Simple XML, reading fails if the variableId attribute is missing. strict =
     * false only lets unknown attributes and elements pass.
     */
    @Attribute(name = "variableId", required = true)
    protected String variableId;
    /**
     * Boxed so that an absent subindex attribute stays null. Callers must tell null apart from an
     * explicit 0.
     */
    @Attribute(name = "subindex", required = false)
    protected Short subindex;
    /**
     * Primitive and required, so it always holds a parsed value. A number outside -32768..32767
     * cannot be read into it.
     */
    @Attribute(name = "value", required = true)
    protected short value;

    /**
     * Gets the value of the variableId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getVariableId() {
        return variableId;
    }

    /**
     * Sets the value of the variableId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVariableId(String value) {
        this.variableId = value;
    }

    /**
     * Gets the value of the subindex property.
     * 
     * @return
     *     possible object is
     *     {@link Short }
     *     
     */
    @Override
    public Short getSubindex() {
        return subindex;
    }

    /**
     * Sets the value of the subindex property.
     * 
     * @param value
     *     allowed object is
     *     {@link Short }
     *     
     */
    public void setSubindex(Short value) {
        this.subindex = value;
    }

    /**
     * Gets the value of the value property.
     * 
     */
    @Override
    public short getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(short value) {
        this.value = value;
    }

}
