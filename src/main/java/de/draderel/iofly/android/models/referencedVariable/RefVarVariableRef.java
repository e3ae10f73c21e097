/*
 * Wraps a UI variable reference so that any attribute set on the reference overrides the same
 * attribute of the chain behind it. Each getter returns the reference's own value when it is
 * non-null and otherwise defers to the base class, which asks the parent link. The id is the
 * exception: it always comes from the reference.
 */
package de.draderel.iofly.android.models.referencedVariable;

import de.draderel.iofly.android.models.parameters.EDisplayFormat;
import de.draderel.iolink.interfaces.IAccessRightsT;
import de.draderel.iolink.interfaces.ITextRefT;
import de.draderel.iolink.interfaces.IUIVariableRefT;

import java.math.BigDecimal;
import java.math.BigInteger;

public class RefVarVariableRef extends ReferencedVariableBase<IUIVariableRefT> {

	public RefVarVariableRef(IUIVariableRefT object, IReferencedVariable parent) {
		super(object, parent);
	}

	public RefVarVariableRef(IUIVariableRefT object) {
		this(object, null);
	}

	@Override
	public String getId() {
		// Unlike the base class, the id is never taken from the parent, so it is available even
		// when no parent was given.
		return referenceObject.getVariableId();
	}

	@Override
	public BigDecimal getGradient() {
		if (referenceObject.getGradient() != null) {
			return referenceObject.getGradient();
		}

		return super.getGradient();
	}

	@Override
	public BigDecimal getOffset() {
		if (referenceObject.getOffset() != null) {
			return referenceObject.getOffset();
		}

		return super.getOffset();
	}

	@Override
	public BigInteger getUnitCode() {
		if (referenceObject.getUnitCode() != null) {
			return referenceObject.getUnitCode();
		}
		
		return super.getUnitCode();
	}

	@Override
	public IAccessRightsT getAccessRights() {
		if (referenceObject.getAccessRightRestriction() != null) {
			return referenceObject.getAccessRightRestriction();
		}

		return super.getAccessRights();
	}

	@Override
	public EDisplayFormat getDisplayFormat() {
		if (referenceObject.getDisplayFormat() != null) {
			// The reference stores the format as a string, so it is converted through
			// EDisplayFormat.getByString before being returned.
			return EDisplayFormat.getByString(referenceObject.getDisplayFormat());
		}

		return super.getDisplayFormat();
	}

	@Override
	public String getButtonValue() {
		// Precedence is the reference's own button value, then the value of its button element,
		// then the parent chain.
		if (referenceObject.getButtonValue() != null) {
			return referenceObject.getButtonValue();
		}

		if (referenceObject.getButton() != null) {
			return referenceObject.getButton().getButtonValue();
		}

		return super.getButtonValue();
	}

	@Override
	public String getDescription() {
		// Only a button's description is used here; a reference without a button, or a button
		// without a description, falls through to the parent.
		if (referenceObject.getButton() != null) {
			ITextRefT description = referenceObject.getButton().getDescription();

			if (description != null) {
				return getTranslator().getTextAsString(description.getTextId());
			}
		}

		return super.getDescription();
	}

}
