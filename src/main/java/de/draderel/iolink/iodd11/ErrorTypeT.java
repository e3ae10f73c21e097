package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Definition of a device specific error.
 * 
 *          
 */
@Default(DefaultType.FIELD)
public class ErrorTypeT {

    /**
     * Base of ErrorType128T and ErrorType129T, which add no fields of their own. Name is required,
     * while Description is optional and null when absent.
     */
    @Element(name = "Name", required = true)
    protected TextRefT name;
    @Element(name = "Description", required = false)
    protected TextRefT description;
    /**
     * Boxed so that a missing code attribute stays null rather than reading as 0.
     */
    @Attribute(name = "code", required = false)
    protected Short code;
    /**
     * Required and primitive. A value outside the signed short range -32768..32767 cannot be read.
     */
    @Attribute(name = "additionalCode", required = true)
    protected short additionalCode;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    public TextRefT getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setName(TextRefT value) {
        this.name = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    public TextRefT getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setDescription(TextRefT value) {
        this.description = value;
    }

    /**
     * Gets the value of the code property.
     * 
     * @return
     *     possible object is
     *     {@link Short }
     *     
     */
    public Short getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     * 
     * @param value
     *     allowed object is
     *     {@link Short }
     *     
     */
    public void setCode(Short value) {
        this.code = value;
    }

    /**
     * Gets the value of the additionalCode property.
     * 
     */
    public short getAdditionalCode() {
        return additionalCode;
    }

    /**
     * Sets the value of the additionalCode property.
     * 
     */
    public void setAdditionalCode(short value) {
        this.additionalCode = value;
    }
}
