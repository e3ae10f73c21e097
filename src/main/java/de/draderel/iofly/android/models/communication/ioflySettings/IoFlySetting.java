/*
 * Holds one command's answered value next to its baseline, so edits can be detected and later
 * accepted.
 */
package de.draderel.iofly.android.models.communication.ioflySettings;

import de.draderel.iofly.android.communication.common.cmd.ICommand;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.ISensorValue;

public class IoFlySetting<T extends ICommand> {
    protected T command;
    protected ISensorValue sensorValue;
    protected ISensorValue origSensorValue;

    public IoFlySetting(T command, ISensorValue sensorValue) {
        this.command = command;
        origSensorValue = sensorValue;
        this.sensorValue = origSensorValue;
    }

    public void setValue(ISensorValue sensorValue) {
        this.sensorValue = sensorValue;
    }

    public CommandCode getCommandId() {
        return command.getCommandProperties().commandCode();
    }

    public ISensorValue getCurrentValue() {
        return sensorValue;
    }

    /**
     * Compares raw strings, not value objects, so setting the same text again, e.g. an unchanged
     * SSID, does not count as a change.
     */
    public boolean hasChanged() {
        return !sensorValue.getRawValueString().equals(origSensorValue.getRawValueString());
    }

    /**
     * The baseline then shares the current object; later setValue calls replace rather than alter
     * it.
     */
    public void changesSaved() {
        origSensorValue = sensorValue;
    }
}
