package de.draderel.iolink.iodd11;

import java.math.BigInteger;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * <p>Java-Klasse für ProfileHeaderT-Modell
 * 
 * <pre>
 *   &lt;element name="ProfileHeader" type="{http://www.io-link.com/IODD/2010/10}ProfileHeaderT">
 *   &lt;/element>
 * </pre>
 */
@Default(DefaultType.FIELD)
public class ProfileHeaderT {

    /**
     * Simple XML reads and writes the annotated fields directly, so the getters and setters play
     * no part in serialization. All five text elements are mandatory, and reading fails if any is
     * missing. Values are kept as plain strings with no further check.
     */
    @Element(name="ProfileIdentification", required=true)
    protected String profileIdentification;
    
    @Element(name="ProfileRevision", required=true)
    protected String profileRevision;
    
    @Element(name="ProfileName", required=true)
    protected String profileName;
    
    @Element(name="ProfileSource", required=true)
    protected String profileSource;
    
    @Element(name="ProfileClassID", required=true)
    protected String profileClassID;

    /**
     * Mandatory nested element; reading fails without it. It holds the part, edition and
     * technology described by the nested class below.
     */
    @Element(name="ISO15745Reference", required=true)
    protected ISO15745Reference iso15745Reference;

    /**
     * Ruft den Wert der profileIdentification-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProfileIdentification() {
        return profileIdentification;
    }

    /**
     * Legt den Wert der profileIdentification-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProfileIdentification(String value) {
        this.profileIdentification = value;
    }

    /**
     * Ruft den Wert der profileRevision-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProfileRevision() {
        return profileRevision;
    }

    /**
     * Legt den Wert der profileRevision-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProfileRevision(String value) {
        this.profileRevision = value;
    }

    /**
     * Ruft den Wert der profileName-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProfileName() {
        return profileName;
    }

    /**
     * Legt den Wert der profileName-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProfileName(String value) {
        this.profileName = value;
    }

    /**
     * Ruft den Wert der profileSource-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProfileSource() {
        return profileSource;
    }

    /**
     * Legt den Wert der profileSource-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProfileSource(String value) {
        this.profileSource = value;
    }

    /**
     * Ruft den Wert der profileClassID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProfileClassID() {
        return profileClassID;
    }

    /**
     * Legt den Wert der profileClassID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProfileClassID(String value) {
        this.profileClassID = value;
    }

    /**
     * Ruft den Wert der iso15745Reference-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ISO15745Reference }
     *     
     */
    public ISO15745Reference getISO15745Reference() {
        // The getter spells the name with upper-case ISO while the field is lower-case. Binding
        // uses the field and its element name, so renaming the getter does not change the XML.
        return iso15745Reference;
    }

    /**
     * Legt den Wert der iso15745Reference-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ISO15745Reference }
     *     
     */
    public void setISO15745Reference(ISO15745Reference value) {
        // Replaces the whole nested element; a null here is only caught on the next write.
        this.iso15745Reference = value;
    }


    /**
     * <p>Java-Klasse für anonymous complex type.
     * 
     * <pre>
     *   &lt;element name="ISO15745Reference">
     *   &lt;complexType>
     *   &lt;complexContent>
     *   &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>anyType">
     *   &lt;sequence>
     *   &lt;element name="ISO15745Part" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
     *   &lt;element name="ISO15745Edition" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
     *   &lt;element name="ProfileTechnology" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *   &lt;/sequence>
     *   &lt;/restriction>
     *   &lt;/complexContent>
     *   &lt;/complexType>
     *   &lt;/element>
     * </pre>
     * 
     */
    @Default(DefaultType.FIELD)
    public static class ISO15745Reference {

        /**
         * The schema type is unsignedInt. BigInteger holds the full unsigned range, which int
         * cannot: 4294967295 fits here but overflows int above 2147483647.
         */
        @Element(name="ISO15745Part", required=true)
        protected BigInteger iso15745Part;
        
        /**
         * Same unsigned range as the part number, and mandatory as well.
         */
        @Element(name="ISO15745Edition", required=true)
        protected BigInteger iso15745Edition;
        
        /**
         * Mandatory free text, stored as read.
         */
        @Element(name="ProfileTechnology", required=true)
        protected String profileTechnology;

        /**
         * Ruft den Wert der iso15745Part-Eigenschaft ab.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getISO15745Part() {
            // Never null after reading, since the element is mandatory. A setter call can still
            // make it null.
            return iso15745Part;
        }

        /**
         * Legt den Wert der iso15745Part-Eigenschaft fest.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setISO15745Part(BigInteger value) {
            this.iso15745Part = value;
        }

        /**
         * Ruft den Wert der iso15745Edition-Eigenschaft ab.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getISO15745Edition() {
            return iso15745Edition;
        }

        /**
         * Legt den Wert der iso15745Edition-Eigenschaft fest.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setISO15745Edition(BigInteger value) {
            this.iso15745Edition = value;
        }

        /**
         * Ruft den Wert der profileTechnology-Eigenschaft ab.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getProfileTechnology() {
            return profileTechnology;
        }

        /**
         * Legt den Wert der profileTechnology-Eigenschaft fest.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setProfileTechnology(String value) {
            this.profileTechnology = value;
        }

    }

}
