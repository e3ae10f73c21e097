/*
 * Handles the auth mode setting in the WfCfgCommandBase family. The constructor converts a raw
 * string to a sensor value and, when that succeeds, prepares the bytes to write and sets the write
 * flag. getWriteCommand builds such an instance, and authMethods lists the offered choices with
 * their string resources.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.byteDatatypes.StringByteConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;
import de.draderel.iofly.android.models.views.Setting;
import de.draderel.iofly.android.utils.ArrayUtils;

import java.util.ArrayList;

@IoFlyCommandProperties(
		commandCode = CommandCode.wf_cfg_auth_mode,
		idxLength = 1,
		dataIdxBegin = 8,
		idxError = 2,
		idxPayload_len = 7,
		idxPayload_offset = 6,
		respMinLength = 8
)
public class WfCfgAuth extends WfCfgCommandBase {
	private static final IByteDatatypeConverter DATATYPE_CONVERTER = new StringByteConverter();

	/**
	 * Equals the id of the second entry in authMethods.
	 */
	public static final int WPA2_ID = 3;

	public static final String COMMAND_NAME = "Auth";

	/**
	 * Double-brace initialisation: an anonymous ArrayList subclass, filled once when the class
	 * loads, holding ids 0 and 3.
	 */
	public static final ArrayList<Setting> authMethods = new ArrayList<Setting>() {{
		add(new Setting(0, R.string.settings_command_auth_0));
		add(new Setting(3, R.string.settings_command_auth_3));
	}};

	public WfCfgAuth(String value) {
		super(DATATYPE_CONVERTER);

		//The sensorValue contains the auth mode to write
		ISensorValue sensorValue = this.datatypeB.getSensorValueByRawString(value);

		if (sensorValue != null && !sensorValue.isErrorValue()) {
			// Places eight bits of the converted value into an empty array at bit 0; the resulting
			// length comes from ArrayUtils.
			bytesToWrite = ArrayUtils.replaceArrayPart(
					new byte[0],
					this.datatypeB.getBytesFromValue(sensorValue),
					0,
					8
			);

			// The write flag is set only when some bytes came out; a null or error value leaves
			// both bytesToWrite and the flag untouched.
			if (bytesToWrite.length > 0) {
				this.write = 1;
			}
		}
	}

	@Override
	public WfCfgCommandBase getWriteCommand(String value) {
		// Each write builds a fresh instance from the raw string.
		return new WfCfgAuth(value);
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}
}
