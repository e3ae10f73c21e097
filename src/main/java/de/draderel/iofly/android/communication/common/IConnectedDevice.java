/*
 * The connected device as the app uses it. Settings are fetched asynchronously and delivered to a
 * callback, commands run with a callback for their result, and a listener can be registered for
 * process data. setResponseOnlyCommand takes the same command and callback pair as runCommand.
 */
package de.draderel.iofly.android.communication.common;

import de.draderel.iofly.android.communication.common.cmd.ICommand;
import de.draderel.iofly.android.communication.common.cmd.ICommandCallback;
import de.draderel.iofly.android.models.communication.ioflySettings.IoFlyDeviceSettings;
import de.draderel.iofly.android.receivers.ProcessDataReceiver;

public interface IConnectedDevice {
    void retrieveSettings(IoFlyDeviceSettings.IDeviceSettingsCallback callback);

    void runCommand(ICommand command, ICommandCallback callback);

    void setResponseOnlyCommand(ICommand command, ICommandCallback callback);

    void registerProcessData(ProcessDataReceiver.ProcessDataListener processDataListener);
}
