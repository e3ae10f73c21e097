/*
 * The contract for a device variable that keeps raw bytes, converts them to and from sensor
 * values, and exposes its index/subindex key.
 */
package de.draderel.iofly.android.models.parameters;

import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.utils.IndexSubindexKey;

public interface IParameter extends IReferencedVariable {
	String getUnit();
	void setByteData(ICommandResponse response);
	/**
	 * Stores new raw bytes; in Parameter this also pushes the decoded value to the condition
	 * collection.
	 */
	void updateByteValue(byte[] value);
	void updateValue(ISensorValue value);
	void resetByteData();
	byte[] getByteArray();
	IByteDatatypeConverter getDatatypeConverter();
	ISensorValue getSensorValue();
	ISensorValue getDefaultSensorValue();
	IndexSubindexKey getIndexSubIndex();
}
