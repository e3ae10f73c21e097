package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IProcessDataInfoT;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * <p>Java-Klasse für ProcessDataInfoT-Modell
 * 
 * <pre>
 *   &lt;element name="ProcessDataInfo" type="{http://www.io-link.com/IODD/2010/10}ProcessDataInfoT"/>
 * </pre>
 * 
 * 
 */
@Default(DefaultType.FIELD)
@Element(name="ProcessDataInfoT")
public class ProcessDataInfoT implements IProcessDataInfoT {

    /**
     * All four attributes are optional. Each getter returns null when its attribute is absent, so
     * callers must check before use.
     */
    @Attribute(name="gradient", required=false)
    protected BigDecimal gradient;
    @Attribute(name="offset", required=false)
    protected BigDecimal offset;
    /**
     * BigInteger, so any integer the attribute holds is read without overflow.
     */
    @Attribute(name="unitCode", required=false)
    protected BigInteger unitCode;
    /**
     * Kept as raw text; no format is checked when reading.
     */
    @Attribute(name="displayFormat", required=false)
    protected String displayFormat;

    /**
     * Returns the parsed value as it is; no default replaces a missing attribute.
     */
    @Override
    public BigDecimal getGradient() {
        return gradient;
    }

    /**
     * Legt den Wert der gradient-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setGradient(BigDecimal value) {
        this.gradient = value;
    }

    @Override
    public BigDecimal getOffset() {
        return offset;
    }

    /**
     * Legt den Wert der offset-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setOffset(BigDecimal value) {
        this.offset = value;
    }

    @Override
    public BigInteger getUnitCode() {
        return unitCode;
    }

    /**
     * Legt den Wert der unitCode-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setUnitCode(BigInteger value) {
        this.unitCode = value;
    }

    @Override
    public String getDisplayFormat() {
        return displayFormat;
    }

    /**
     * Legt den Wert der displayFormat-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayFormat(String value) {
        this.displayFormat = value;
    }

}
