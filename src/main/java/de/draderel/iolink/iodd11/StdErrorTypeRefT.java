package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * <p>Java-Klasse für StdErrorTypeRefT-Modell
 * 
 * <pre>
 *   &lt;element name="StdErrorTypeRef" type="{http://www.io-link.com/IODD/2010/10}StdErrorTypeRefT"/>
 * </pre>
 * 
 * 
 */
@Default(DefaultType.FIELD)
@Root(name="StdErrorTypeRefT", strict = false)
public class StdErrorTypeRefT {
	
    /**
     * Wrapper type, so a missing code stays distinct from an explicit value in the field; the
     * getter hides this.
     */
    @Attribute(name="code", required=false)
    protected Short code;
    
    /**
     * Mandatory; reading fails without additionalCode.
     */
    @Attribute(name="additionalCode", required=true)
    protected short additionalCode;

    /**
     * Ruft den Wert der code-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Short }
     *     
     */
    public short getCode() {
        if (code == null) {
            // An absent code reads as 0x80, which is 128. An explicit value is returned unchanged.
            return 0x80;
        } else {
            return code;
        }
    }

    /**
     * Legt den Wert der code-Eigenschaft fest.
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
     * Ruft den Wert der additionalCode-Eigenschaft ab.
     * 
     */
    public short getAdditionalCode() {
        return additionalCode;
    }

    /**
     * Legt den Wert der additionalCode-Eigenschaft fest.
     * 
     */
    public void setAdditionalCode(short value) {
        this.additionalCode = value;
    }

}
