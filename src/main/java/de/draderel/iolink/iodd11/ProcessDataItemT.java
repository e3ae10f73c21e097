/*
 * Maps one process data item element: a required bitLength attribute and a required Name child,
 * added to whatever DataItemT maps. Reading XML that lacks either one fails in Simple XML, because
 * both are marked required.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IProcessDataItemT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name="ProcessDataItemT")
public class ProcessDataItemT extends DataItemT implements IProcessDataItemT {

    /**
     * Primitive int, so an instance built in code without setBitLength reports 0, never null.
     */
    @Attribute(name="bitLength", required=true)
    protected int bitLength;

    
    @Element(name="Name", required=true)
    protected TextRefT name;

    @Override
    public TextRefT getName() {
        return name;
    }

    /**
     * Legt den Wert der name-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setName(TextRefT value) {
        this.name = value;
    }

    @Override
    public int getBitLength() {
        return bitLength;
    }

    /**
     * Legt den Wert der bitLength-Eigenschaft fest.
     * 
     */
    public void setBitLength(int value) {
        this.bitLength = value;
    }

}
