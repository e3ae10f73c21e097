/*
 * Wraps a referenced variable with its raw bytes and a datatype converter chosen from the
 * variable's datatype. Bytes arrive through setByteData from a command response, or through
 * updateByteValue and updateValue. getSensorValue decodes the relevant slice of those bytes.
 * updateByteValue also pushes the decoded value into the application's condition collection.
 */
package de.draderel.iofly.android.models.parameters;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.responses.DirectParameterResponse;
import de.draderel.iofly.android.models.byteDatatypes.DatatypeConverterFactory;
import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.SensorValueError;
import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableBase;
import de.draderel.iofly.android.utils.ArrayUtils;
import de.draderel.iofly.android.utils.IndexSubindexKey;
import de.draderel.iofly.android.utils.IoFlyUtils;

import java.io.Serializable;

import timber.log.Timber;

public class Parameter extends ReferencedVariableBase<Object> implements IParameter, IConversionOptions, Serializable {
	/**
	 * The start bit of this value inside byteArray; it begins as the variable's bit offset and a
	 * direct parameter response can replace it.
	 */
	private int dataBitOffset;
	private byte[] byteArray;
	/**
	 * Transient, so deserialization does not restore it and it stays null, which makes
	 * getSensorValue return an error value.
	 */
	private transient IByteDatatypeConverter datatypeConv;

	public Parameter(IReferencedVariable referencedVariable) {
		super(null, referencedVariable);
		dataBitOffset = getBitOffset();
		if (getDatatype() != null) {
			datatypeConv = DatatypeConverterFactory.createConverter(getDatatype(), this);
			// A datatype without a converter still yields a Parameter, whose values then come back
			// as error values.
			if (datatypeConv == null) {
				Timber.d( "datatype not implemented [%s]", getDatatype().getClass().getName());
			}
		}
	}

	@Override
	public void updateByteValue(byte[] value) {
		// The bytes must be stored before the push, because the condition collection reads them
		// back through getSensorValue.
		byteArray = value;
		MainApplication.getConditionCollection().updateConditionValue(this);
	}

	@Override
	public byte[] getByteArray() {
		return byteArray;
	}

	public String getUnit() {
		if (getUnitCode() != null) {
			return IoFlyUtils.getUnit(getUnitCode()).getAbbr();
		}
		return "";
	}

	@Override
	public ISensorValue getSensorValue() {
		byte[] bytes = getBytesOfInterest();
		if (datatypeConv == null) {
			return new SensorValueError("Datatype (" + (getDatatype() != null ? getDatatype().getType() : null) + ") not supported for display.");
		} else if (bytes == null) {
			return new SensorValueError("No data available for display '" + getDatatype().getType() + "' value");
		} else {
			ISensorValue response = datatypeConv.getSensorValueByBytes(bytes);
			if (response != null) {
				response.setSingleValues(getSingleValues());
				return response;
			}
			return new SensorValueError("Data in wrong format (raw: [" + IoFlyUtils.byteArrayToHex(bytes) + "])");
		}
	}

	private byte[] getBytesOfInterest() {
		// With subindex access the whole array is the value; otherwise getBitLength bits starting
		// at dataBitOffset are cut out.
		if (hasSubindexAccess()) {
			return byteArray;
		}
		return ArrayUtils.getBytesOfInterest(byteArray, dataBitOffset, getBitLength());
	}

	@Override
	public void setByteData(ICommandResponse response) {
		this.byteArray = response.getBytes();
		if (response instanceof DirectParameterResponse) {
			this.dataBitOffset = ((DirectParameterResponse) response).getBitOffset();
		}
	}

	@Override
	public void updateValue(ISensorValue value) {
		if (datatypeConv != null) {
			updateByteValue(datatypeConv.getBytesFromValue(value));
		}
	}

	@Override
	public void resetByteData() {
		this.byteArray = null;
	}

	@Override
	public IByteDatatypeConverter getDatatypeConverter() {
			return datatypeConv;
	}

	@Override
	public ISensorValue getDefaultSensorValue() {
		// Falls back in order: the parsed default string, then the converter's own default, then
		// an error value when there is no converter.
		String strDefaultValue = getDefaultValue();
		ISensorValue response = null;
		if (datatypeConv != null && strDefaultValue != null) {
			response = datatypeConv.getSensorValueByRawString(strDefaultValue);
		}
		if (response == null || response.isErrorValue()) {
			response = (datatypeConv != null) ? datatypeConv.getDefaultSensorValue() : null;
		}
		if (response != null) {
			response.setSingleValues(getSingleValues());
			return response;
		}
		return new SensorValueError("No Datatype or defaultValue given");
	}

	@Override
	public IndexSubindexKey getIndexSubIndex() {
		return new IndexSubindexKey(getIndex(), getSubindex());
	}
}
