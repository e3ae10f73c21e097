package de.draderel.iofly.android.communication.iofly;

import android.os.Handler;
import android.os.Looper;

import de.draderel.iofly.android.communication.common.IConnectedDevice;
import de.draderel.iofly.android.communication.common.cmd.ICommand;
import de.draderel.iofly.android.communication.common.cmd.ICommandCallback;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.models.communication.ioflySettings.IoFlyDeviceSettings;
import de.draderel.iofly.android.receivers.ProcessDataReceiver;

/**
 * This is a virtual device that is used as connected device when in offline mode,
 * no commands will be send but internal processes retrieve the default response of each command
 */
public class OfflineDevice implements IConnectedDevice {
    /**
     * Anything thrown inside the try, including by onComplete itself, is passed to onError with
     * only its message. The answer is given at once on the calling thread.
     */
    @Override
    public void runCommand(final ICommand cmd, ICommandCallback callback) {
        try {
            callback.onComplete(cmd.getDefaultResponse());
        } catch (Exception e) {
            callback.onError(new ClientErrorResponse(null, e.getMessage(), null));
        }
    }

    /**
     * Waits two seconds before returning the default response of the command
     */
    @Override
    public void setResponseOnlyCommand(final ICommand cmd, final ICommandCallback callback) {
        // The callback always runs on the main thread 2000 ms later, whatever thread called this.
        // Unlike runCommand, an exception from getDefaultResponse is not turned into onError here.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(cmd.getDefaultResponse());
            }
        }, 2000);
    }

    @Override
    public void retrieveSettings(IoFlyDeviceSettings.IDeviceSettingsCallback callback) {
        // Completes immediately with a settings object built around the same callback.
        callback.onComplete(new IoFlyDeviceSettings(callback));
    }

    /**
     * The listener is not stored, so it is never notified from here.
     */
    @Override
    public void registerProcessData(ProcessDataReceiver.ProcessDataListener listener) {

    }
}
