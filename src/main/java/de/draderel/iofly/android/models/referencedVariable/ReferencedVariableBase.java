/*
 * Base of a chain of wrappers: each link holds a source object and an optional next link. Every
 * getter defaults to forwarding to the next link, and at the end of the chain returns null, 0,
 * false or an empty list, except hasSubindexAccess, which returns true. Subclasses override single
 * getters to answer from their own object first, so a call walks down the chain until some link
 * supplies a value. getButtonTitle is built on the overridable getButtonValue and getSingleValues,
 * so it sees every override in the chain.
 */
package de.draderel.iofly.android.models.referencedVariable;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.models.parameters.EDisplayFormat;
import de.draderel.iofly.android.models.translator.IIODDTranslator;
import de.draderel.iolink.interfaces.IAccessRightsT;
import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.ISingleValueT;
import de.draderel.iolink.interfaces.IStdSingleValueRefT;
import de.draderel.iolink.interfaces.IValueRangeT;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public abstract class ReferencedVariableBase<T> implements IReferencedVariable {

	/**
	 * The object a subclass reads its own attribute values from.
	 */
	protected T referenceObject;
	/**
	 * Next link in the chain; null marks the end, where the defaults below apply.
	 */
	protected IReferencedVariable referenceTo;

	public ReferencedVariableBase(T object, IReferencedVariable reference) {
		this.referenceObject = object;
		this.referenceTo = reference;
	}

	public ReferencedVariableBase(T object) {
		this(object, null);
	}

	/**
	 * The translator comes from the application, so every link resolves text ids the same way.
	 */
	protected IIODDTranslator getTranslator() {
		return MainApplication.getTranslator();
	}

	@Override
	public IAccessRightsT getAccessRights() {
		if (referenceTo == null) { return null; }

		return referenceTo.getAccessRights();
	}

	@Override
	public IDatatypeT getDatatype() {
		if (referenceTo == null) { return null; }

		return referenceTo.getDatatype();
	}

	@Override
	public int getIndex() {
		if (referenceTo == null) { return 0; }

		return referenceTo.getIndex();
	}

	@Override
	public int getSubindex() {
		if (referenceTo == null) { return 0; }

		return referenceTo.getSubindex();
	}

	@Override
	public BigDecimal getGradient() {
		if (referenceTo == null) { return null; }

		return referenceTo.getGradient();
	}

	@Override
	public BigDecimal getOffset() {
		if (referenceTo == null) { return null; }

		return referenceTo.getOffset();
	}

	@Override
	public int getBitOffset() {
		if (referenceTo == null) { return 0; }

		return referenceTo.getBitOffset();
	}

	@Override
	public EDisplayFormat getDisplayFormat() {
		if (referenceTo == null) { return null; }

		return referenceTo.getDisplayFormat();
	}

	@Override
	public String getId() {
		if (referenceTo == null) { return null; }

		return referenceTo.getId();
	}

	@Override
	public int getBitLength() {
		if (referenceTo == null) { return 0; }

		return referenceTo.getBitLength();
	}

	@Override
	public boolean isDynamic() {
		if (referenceTo == null) { return false; }

		return referenceTo.isDynamic();
	}

	@Override
	public BigInteger getUnitCode() {
		if (referenceTo == null) { return null; }

		return referenceTo.getUnitCode();
	}

	@Override
	public String getDefaultValue() {
		if (referenceTo == null) { return null; }

		return referenceTo.getDefaultValue();
	}

	@Override
	public String getEncoding() {
		if (referenceTo == null) { return null; }

		return referenceTo.getEncoding();
	}

	@Override
	public Integer getFixedLength() {
		if (referenceTo == null) { return null; }

		return referenceTo.getFixedLength();
	}

	@Override
	public String getButtonValue() {
		if (referenceTo == null) { return null; }

		return referenceTo.getButtonValue();
	}

	@Override
	public String getName() {
		if (referenceTo == null) { return null; }

		return referenceTo.getName();
	}
	@Override
	public boolean hasSubindexAccess() {
		// At the end of the chain subindex access is assumed to be allowed, unlike the other
		// getters, which return empty defaults.
		if (referenceTo == null) { return true; }

		return referenceTo.hasSubindexAccess();
	}
	@Override
	public String getButtonTitle() {
		// Stays null when there is no button value or no single value matches it.
		String title = null;

		// Virtual call, so a subclass override such as a button on a UI reference decides the
		// value. Example: button value "1" with a single value whose value string is "1" gives
		// that single value's translated name as the title.
		String buttonValue = getButtonValue();

		if (buttonValue != null) {
			ISingleValueT singleValue = getSingleValue(buttonValue);

			if (singleValue != null) {
				title = getTranslator().getTextAsString(singleValue.getName().getTextId());
			}
		}

		return title;
	}

	private ISingleValueT getSingleValue(String buttonValue) {
		ISingleValueT result = null;

		// Linear scan with plain string equality; the first match wins, so later single values
		// with the same string are ignored, and "01" does not match "1".
		for (ISingleValueT val : getSingleValues()) {
			if (val.getValueAsString().equals(buttonValue)) {
				result = val;
				break;
			}
		}

		return result;
	}

	@Override
	public IValueRangeT getValueRange() {
		if (referenceTo == null) { return null; }

		return referenceTo.getValueRange();
	}

	@Override
	public List<ISingleValueT> getSingleValues() {
		// A new empty list at the end of the chain lets callers such as the scan above loop
		// without a null check.
		if (referenceTo == null) { return new ArrayList<ISingleValueT>(); }

		return referenceTo.getSingleValues();
	}

	@Override
	public ISingleValueT getSingleValue(IStdSingleValueRefT singleValueRef) {
		if (referenceTo == null) { return null; }

		return referenceTo.getSingleValue(singleValueRef);
	}

	@Override
	public String getDescription() {
		if (referenceTo == null) { return null; }

		return referenceTo.getDescription();
	}

}
