/*
 * Abstract base for data item references that may carry a defaultValue and an unbounded, mixed
 * sequence of value entries. All four element kinds are read into one untyped list in document
 * order, and the element name chooses the class that is built. Three typed getters then filter
 * that list by interface with instanceof, each building a new list on every call, so the stored
 * list stays the single source. Subclasses supply the rest of the mapping.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.ISingleValueT;
import de.draderel.iolink.interfaces.IStdDataItemRefT;
import de.draderel.iolink.interfaces.IStdSingleValueRefT;
import de.draderel.iolink.interfaces.IStdValueRangeRefT;
import de.draderel.iolink.iodd101.StdValueRangeRefT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;

/**
 * <p>Java-Klasse für StdDataItemRefT-Modell
 * 
 * <pre>
 *   &lt;complexType name="StdDataItemRefT" abstract="true">
 *   &lt;complexContent>
 *   &lt;extension base="{http://www.io-link.com/IODD/2010/10}DatatypeObjectT">
 *   &lt;choice maxOccurs="unbounded" minOccurs="0">
 *   &lt;element ref="{http://www.io-link.com/IODD/2010/10}StdSingleValueRef"/>
 *   &lt;element ref="{http://www.io-link.com/IODD/2010/10}StdValueRangeRef"/>
 *   &lt;element ref="{http://www.io-link.com/IODD/2010/10}SingleValue"/>
 *   &lt;element ref="{http://www.io-link.com/IODD/2010/10}ValueRange"/>
 *   &lt;/choice>
 *   &lt;attribute name="defaultValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;/extension>
 *   &lt;/complexContent>
 *   &lt;/complexType>
 * </pre>
 * 
 * 
 */
@Default(DefaultType.FIELD)
public abstract class StdDataItemRefT 
   implements IStdDataItemRefT
{

    /**
     * ElementListUnion lets the four inline element names interleave in one list, and each entry's
     * name selects its class. For example, a StdValueRangeRef element becomes a StdValueRangeRefT
     * from the iodd101 package, and a SingleValue element becomes a SingleValue.
     */
    @ElementListUnion({
    	@ElementList(
    			entry="StdSingleValueRef", 
    			type=StdSingleValueRefT.class, 
    			inline=true, required = false), 
    	@ElementList(
    			entry="StdValueRangeRef", 
    			type=StdValueRangeRefT.class, 
    			inline=true, required = false), 
    	@ElementList(
    			entry="SingleValue", 
    			type=SingleValue.class, 
    			inline=true, required = false), 
    	@ElementList(
    			entry="ValueRange", 
    			type=ValueRange.class, 
    			inline=true, required = false) 
    })    
    protected List<Object> stdSingleValueRefOrStdValueRangeRefOrSingleValue;

    @Attribute(name="defaultValue", required=false)
    protected String defaultValue;

    @Override
    public List<Object> getStdSingleValueRefOrStdValueRangeRefOrSingleValue() {
        // Lazily creates the list, so the filter methods below can iterate even when no value
        // elements were read.
        if (stdSingleValueRefOrStdValueRangeRefOrSingleValue == null) {
            stdSingleValueRefOrStdValueRangeRefOrSingleValue = new ArrayList<Object>();
        }
        return stdSingleValueRefOrStdValueRangeRefOrSingleValue;
    }

    /**
     * Ruft den Wert der defaultValue-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Legt den Wert der defaultValue-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
	public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

	@Override
	public List<ISingleValueT> getSingleValues() {
		// Keeps only ISingleValueT entries, in their original order. For example, entries [x, y,
		// z] where only x and z implement ISingleValueT yield [x, z]. The result is a new list, so
		// adding to it does not change the stored entries.
		List<ISingleValueT> list = new ArrayList<>();
		for (Object o : getStdSingleValueRefOrStdValueRangeRefOrSingleValue()) {
			if (o instanceof ISingleValueT)
				list.add((ISingleValueT) o);
		}
		return list;
	}

	@Override
	public List<IStdSingleValueRefT> getStdSingleValueRefs() {
		// Same filtering as getSingleValues, keeping only entries that implement
		// IStdSingleValueRefT.
		List<IStdSingleValueRefT> list = new ArrayList<>();
		for (Object o : getStdSingleValueRefOrStdValueRangeRefOrSingleValue()) {
			if (o instanceof IStdSingleValueRefT)
				list.add((IStdSingleValueRefT) o);
		}
		return list;
	}
	
	@Override
	public List<IStdValueRangeRefT> getStdValueRangeRefs() {
		// Filters by the IStdValueRangeRefT interface rather than a concrete class, so any entry
		// implementing it is kept, whichever class Simple XML built for it.
		List<IStdValueRangeRefT> list = new ArrayList<>();
		for (Object o : getStdSingleValueRefOrStdValueRangeRefOrSingleValue()) {
			if (o instanceof IStdValueRangeRefT)
				list.add((IStdValueRangeRefT) o);
		}
		return list;
	}
	
}
