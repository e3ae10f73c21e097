package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <p>Java-Klasse für StampT-Modell
 * 
 * <pre>
 *   &lt;complexType name="StampT">
 *   &lt;complexContent>
 *   &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>anyType">
 *   &lt;sequence>
 *   &lt;element name="Checker" minOccurs="1">
 *   &lt;complexType>
 *   &lt;complexContent>
 *   &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>anyType">
 *   &lt;sequence>
 *   &lt;/sequence>
 *   &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;/restriction>
 *   &lt;/complexContent>
 *   &lt;/complexType>
 *   &lt;/element>
 *   &lt;/sequence>
 *   &lt;attribute name="crc" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *   &lt;/restriction>
 *   &lt;/complexContent>
 *   &lt;/complexType>
 * </pre>
 * 
 * 
 */
@Default(DefaultType.FIELD)
public class StampT {

    /**
     * Mandatory; reading fails without a Checker element.
     */
    @Element(name="Checker", required=true)
    protected StampT.Checker checker;
    
    /**
     * The schema type is unsignedInt. A long holds every value up to 4294967295, where int would
     * overflow above 2147483647. Mandatory on reading; 0 on objects built in code until set.
     */
    @Attribute(name="crc", required=true)
    protected long crc;

    /**
     * Ruft den Wert der checker-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link StampT.Checker }
     *     
     */
    public StampT.Checker getChecker() {
        return checker;
    }

    /**
     * Legt den Wert der checker-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link StampT.Checker }
     *     
     */
    public void setChecker(StampT.Checker value) {
        this.checker = value;
    }

    /**
     * Ruft den Wert der crc-Eigenschaft ab.
     * 
     */
    public long getCrc() {
        // Returns the stored value only; nothing in this class computes or compares a checksum.
        return crc;
    }

    /**
     * Legt den Wert der crc-Eigenschaft fest.
     * 
     */
    public void setCrc(long value) {
        // Accepts any long, including negative values and values beyond the unsigned 32-bit range.
        // No check is made here.
        this.crc = value;
    }


    /**
     * <p>Java-Klasse für anonymous complex type.
     * 
     * <pre>
     *   &lt;complexType>
     *   &lt;complexContent>
     *   &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>anyType">
     *   &lt;sequence>
     *   &lt;/sequence>
     *   &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
     *   &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
     *   &lt;/restriction>
     *   &lt;/complexContent>
     *   &lt;/complexType>
     * </pre>
     * 
     */
    @Default(DefaultType.FIELD)
    @Root(name="", strict = false)
    public static class Checker {


        /**
         * Both attributes are mandatory; reading fails if either is missing. Values are kept as
         * raw strings.
         */
        @Attribute(name="name", required=true)
        protected String name;
        
        @Attribute(name="version", required=true)
        protected String version;

        /**
         * Ruft den Wert der name-Eigenschaft ab.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getName() {
            return name;
        }

        /**
         * Legt den Wert der name-Eigenschaft fest.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setName(String value) {
            this.name = value;
        }

        /**
         * Ruft den Wert der version-Eigenschaft ab.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getVersion() {
            // Returned as text, so no ordering or comparison of versions happens here.
            return version;
        }

        /**
         * Legt den Wert der version-Eigenschaft fest.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setVersion(String value) {
            this.version = value;
        }

    }

}
