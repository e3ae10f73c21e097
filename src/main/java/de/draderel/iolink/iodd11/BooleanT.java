/*
 * Boolean datatype with an optional list of permitted single values, read from inline SingleValue
 * elements.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IBooleanT;
import de.draderel.iolink.interfaces.IBooleanValueT;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;

/**
 * In IODD:
 * This type represents a boolean value.
 */
@Default(DefaultType.FIELD)
public class BooleanT extends SimpleDatatypeT implements IBooleanT {

	@ElementList(inline=true, entry="SingleValue", required=false)
	protected List<BooleanValueT> singleValue;

	/**
	 * Creates the backing list on first use and returns a new interface-typed list, so edits to
	 * the result do not reach this datatype.
	 */
	public List<IBooleanValueT> getSingleValue() {
		if(this.singleValue == null) {
			this.singleValue = new ArrayList<BooleanValueT>();
		}
		List<IBooleanValueT> casted = new ArrayList<IBooleanValueT>();
		Iterator<BooleanValueT> i = this.singleValue.iterator();
		while(i.hasNext()) {
			casted.add(i.next());
		}
		return casted;
	}
}
