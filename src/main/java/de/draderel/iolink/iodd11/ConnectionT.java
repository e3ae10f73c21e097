/*
 * Maps one connection to XML through the Simple framework: a required inline list of ProductRef
 * elements, an optional Description text reference, nine optional Wire elements numbered 1 to 9,
 * and two optional attributes. Each field maps straight to an element or attribute. The getters
 * and setters only read and write fields, except that the product reference list is created on
 * demand. The class is abstract, so real instances come from subclasses. Simple routes reading and
 * writing through ConnectionConverter only when the serializer is built with an
 * AnnotationStrategy.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.iodd11.converter.ConnectionConverter;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

/**
 * Base definition of a connection implementation.
 * 
 *          
 */
@Default(DefaultType.FIELD)
@Root
@Convert(ConnectionConverter.class)
public abstract class ConnectionT {

    /**
     * Inline, so each ProductRef child is read straight into this list without a wrapping element,
     * and Simple reports an error on read when none is present.
     */
    @ElementList(entry = "ProductRef", inline = true, required = true)
    protected List<ProductRefT> productRef;
    @Element(name = "Description", required = false)
    protected TextRefT description;
    /**
     * Wire1 to Wire9 are separate elements rather than a list, so each position keeps its own
     * element name; a wire missing from the XML leaves its field null.
     */
    @Element(name = "Wire1", required = false)
    protected WireT wire1;
    @Element(name = "Wire2", required = false)
    protected WireT wire2;
    @Element(name = "Wire3", required = false)
    protected WireT wire3;
    @Element(name = "Wire4", required = false)
    protected WireT wire4;
    @Element(name = "Wire5", required = false)
    protected WireT wire5;
    @Element(name = "Wire6", required = false)
    protected WireT wire6;
    @Element(name = "Wire7", required = false)
    protected WireT wire7;
    @Element(name = "Wire8", required = false)
    protected WireT wire8;
    @Element(name = "Wire9", required = false)
    protected WireT wire9;

    /**
     * Optional attributes stay null when absent, and null values are not written back out.
     */
    @Attribute(name = "connectionSymbol", required = false)
    protected String connectionSymbol;

    @Attribute(name = "type", required = false)
    protected String type;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public List<ProductRefT> getProductRef() {
        // The list is created on first access so callers can add to it without a null check; the
        // live list is returned, so additions are serialized.
        if (productRef == null) {
            productRef = new ArrayList<ProductRefT>();
        }
        return this.productRef;
    }

    public TextRefT getDescription() {
        return description;
    }

    public void setDescription(TextRefT value) {
        this.description = value;
    }

    public WireT getWire1() {
        return wire1;
    }

    public void setWire1(WireT value) {
        this.wire1 = value;
    }

    public WireT getWire2() {
        return wire2;
    }

    public void setWire2(WireT value) {
        this.wire2 = value;
    }

    public WireT getWire3() {
        return wire3;
    }

    public void setWire3(WireT value) {
        this.wire3 = value;
    }

    public WireT getWire4() {
        return wire4;
    }

    public void setWire4(WireT value) {
        this.wire4 = value;
    }

    public WireT getWire5() {
        return wire5;
    }

    public void setWire5(WireT value) {
        this.wire5 = value;
    }

    public WireT getWire6() {
        return wire6;
    }

    public void setWire6(WireT value) {
        this.wire6 = value;
    }

    public WireT getWire7() {
        return wire7;
    }

    public void setWire7(WireT value) {
        this.wire7 = value;
    }

    public WireT getWire8() {
        return wire8;
    }

    public void setWire8(WireT value) {
        this.wire8 = value;
    }

    public WireT getWire9() {
        return wire9;
    }

    public void setWire9(WireT value) {
        this.wire9 = value;
    }

    public String getConnectionSymbol() {
        return connectionSymbol;
    }

    public void setConnectionSymbol(String value) {
        this.connectionSymbol = value;
    }

}
