/*
 * Maps a variable reference element. It has a required id, optional fixedLengthRestriction and
 * excludedFromDataStorage attributes, and an optional inline list of record item references;
 * everything else comes from StdDataItemRefT. Simple XML fills the fields directly. The list
 * getter returns an empty list instead of null, and the exclusion getter returns false instead of
 * null.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IStdRecordItemRef;
import de.draderel.iolink.interfaces.IStdVariableRefT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;

/**
 * <p>
 * Java-Klasse für StdVariableRefT complex type.
 * 
 */

@Default(DefaultType.FIELD)
public class StdVariableRefT extends StdDataItemRefT implements IStdVariableRefT {

	/**
	 * The type attribute tells the framework to build StdRecordItemRef objects for this
	 * interface-typed list; when no entries are present the field may stay null, which the getter
	 * handles.
	 */
	@ElementList(entry = "StdRecordItemRef", inline = true, required = false, type = StdRecordItemRef.class)
	protected List<IStdRecordItemRef> stdRecordItemRef;
	@Attribute(name = "id", required = true)
	protected String id;
	@Attribute(name = "fixedLengthRestriction", required = false)
	protected Short fixedLengthRestriction;
	@Attribute(name = "excludedFromDataStorage", required = false)
	protected Boolean excludedFromDataStorage;

	/**
	 * Returns a copy of the referenced record items; empty if none are set.
	 * 
	 */
	@Override
	public List<IStdRecordItemRef> getStdRecordItemRef() {
		// A new list is built on each call, so adding to or removing from the result leaves the
		// stored entries unchanged, though the element objects are shared.
		List<IStdRecordItemRef> l = new ArrayList<IStdRecordItemRef>();
		if (stdRecordItemRef != null) {
			for (IStdRecordItemRef s : stdRecordItemRef)
				l.add(s);
		}
		return l;
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	@Override
	public Short getFixedLengthRestriction() {
		return fixedLengthRestriction;
	}

	public void setFixedLengthRestriction(Short value) {
		this.fixedLengthRestriction = value;
	}

	/**
	 * A null field, whether the attribute was absent or set to null, is never unboxed, so it
	 * cannot throw.
	 */
	public boolean isExcludedFromDataStorage() {
		/*
		 * Default-Wert ist false
		 */
		return excludedFromDataStorage == null ? false : excludedFromDataStorage;
	}

	public void setExcludedFromDataStorage(Boolean value) {
		this.excludedFromDataStorage = value;
	}

}
