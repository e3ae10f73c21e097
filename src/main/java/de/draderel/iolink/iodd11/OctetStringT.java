package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IOctetStringT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for OctetStringT complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="OctetStringT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}SimpleDatatypeT">
 *       &lt;attribute name="fixedLength" use="required" type="{http://www.w3.org/2001/XMLSchema}short" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@Root(name = "OctetStringT", strict = false)
@Default(DefaultType.FIELD)
public class OctetStringT
    extends SimpleDatatypeT
    implements IOctetStringT
{

    /**
     * Stored as a Java short to match xs:short, so values outside -32768 to 32767 fail to load.
     * Nothing here or in the setter rejects zero or negative lengths.
     */
    @Attribute(name = "fixedLength", required = true)
    protected short fixedLength;

    /**
     * Gets the value of the fixedLength property.
     */
    public short getFixedLength() {
        return fixedLength;
    }

    /**
     * Sets the value of the fixedLength property.
     */
    public void setFixedLength(short value) {
        this.fixedLength = value;
    }

}
