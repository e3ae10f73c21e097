package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IAbstractValueT;
import de.draderel.iolink.interfaces.IIntegerT;
import de.draderel.iolink.interfaces.ILanguageT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;

/**
 * <p>Java class for IntegerT complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="IntegerT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}NumberT">
 *       &lt;sequence>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element name="SingleValue" type="{http://www.io-link.com/IODD/2010/10}IntegerValueT"/>
 *           &lt;element name="ValueRange" type="{http://www.io-link.com/IODD/2010/10}IntegerValueRangeT"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="bitLength" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@Default(DefaultType.FIELD)
public class IntegerT
    extends NumberT
    implements IIntegerT
{

    /**
     * Simple XML rejects an element without bitLength because the attribute is required. The value
     * is kept as a Java int, with no range check here or in the setter.
     */
    @Attribute(name = "bitLength", required = true)
    protected int bitLength;
    /**
     * SingleValue and ValueRange entries share one list in document order, so a caller must test
     * each entry's type rather than rely on position.
     */
    @ElementListUnion(value = {
        @ElementList(entry = "SingleValue", type = IntegerValueT.class, inline = true, required = false),
        @ElementList(entry = "ValueRange", type = IntegerValueRangeT.class, inline = true, required = false)
    })
    protected List<AbstractValueT> singleValueOrValueRange;

    /**
     * Gets the value of the singleValueOrValueRange property.
     * <p>
     * <p>
     * This accessor method returns a new list holding the current
     * entries, so adding or removing items in the returned list
     * does not change this object.
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IntegerValueT }
     * {@link IntegerValueRangeT }
     *
     *
     */
    public List<IAbstractValueT> getSingleValueOrValueRange() {
        // Creating the list on first access means the copy loop below never sees null. The empty
        // list then stays on the object.
        if (singleValueOrValueRange == null) {
            singleValueOrValueRange = new ArrayList<AbstractValueT>();
        }
        // Only the list is copied, not its entries. Adding or removing in the result leaves this
        // object alone, but changing an entry changes the shared object.
        List<IAbstractValueT> abstractValueT = new ArrayList<>();
        for (AbstractValueT irt : this.singleValueOrValueRange) {
            abstractValueT.add(irt);
        }
        return abstractValueT;
    }

    /**
     * Gets the value of the bitLength property.
     *
     */
    public int getBitLength() {
        return bitLength;
    }

    /**
     * Sets the value of the bitLength property.
     *
     */
    public void setBitLength(int value) {
        this.bitLength = value;
    }

    /**
     * Returns the value of the text tag for the given integer value
     *
     */
    public String textForValue(long value, ILanguageT lang) {
        // Returns the name text of the first IntegerValueT whose value equals the argument, or
        // null when none does. Only IntegerValueT entries are compared; range entries never
        // produce a match.
        IntegerValueT vt = null;
        for (IAbstractValueT av : getSingleValueOrValueRange()) {
            if (av instanceof IntegerValueT) {
                vt = (IntegerValueT) av;
                if (vt.getValue() == value) {
                    break;
                } else {
                    // Clearing vt here keeps the last non-matching IntegerValueT from being
                    // returned after the loop ends.
                    vt = null;
                }
            } else if (av instanceof SingleValueT) {

            } else if (av instanceof IntegerValueRangeT) {

            }
        }
        if (vt == null) {
            return null;
        } else {
            // lang is dereferenced only on a match, so a null lang passes when nothing matches.
            // The result can still be null if lang has no text for the id.
            return lang.getTextAsString(vt.getName().getTextId());
        }
    }
}
