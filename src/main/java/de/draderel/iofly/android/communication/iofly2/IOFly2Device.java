/*
 * Drives an ioFly2 device through an IIOLinkService and adds process-data subscription,
 * response-only commands and bulk settings retrieval on top of IOFlyDevice. registerProcessData
 * picks its path by transport. Over BLE, it registers a raw handler that forwards the first
 * response as a DLPdinputTransportResponse. Otherwise it uses setResponseOnlyCommand, which lets
 * the command parse the response and routes a ClientErrorResponse to onError and anything else to
 * onComplete. retrieveSettings queues every readable setting command and collects error texts
 * until the last queued command answers.
 */
package de.draderel.iofly.android.communication.iofly2;

import de.draderel.iofly.android.communication.common.IIOLinkService;
import de.draderel.iofly.android.communication.common.cmd.ICommand;
import de.draderel.iofly.android.communication.common.cmd.ICommandCallback;
import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.IOFlyDevice;
import de.draderel.iofly.android.communication.iofly.cmd.DLPdinputTransport;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgCommandBase;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.communication.iofly.responses.DLPdinputTransportResponse;
import de.draderel.iofly.android.models.communication.CommandRequestHandler;
import de.draderel.iofly.android.models.communication.ioflySettings.IoFly2DeviceSettings;
import de.draderel.iofly.android.models.communication.ioflySettings.IoFlyDeviceSettings;
import de.draderel.iofly.android.receivers.ProcessDataReceiver;

import java.util.List;

import timber.log.Timber;

public class IOFly2Device extends IOFlyDevice {

    public static final String ioFlyVersion = "ioFly2";

    public IOFly2Device(IIOLinkService communication) {
        super(communication);
    }

    @Override
    public void registerProcessData(ProcessDataReceiver.ProcessDataListener listener) {

        // The BLE branch skips command parsing and wraps the raw bytes directly; other transports
        // receive parsed responses.
        if(communication instanceof IOFly2BLEService) {
            CommandRequestHandler commandRequest = new CommandRequestHandler(new DLPdinputTransport(), communication.getMessageSize());
            communication.setResponseOnlyRequest(commandRequest, (request) -> {
                // Only element 0 is read and cast to byte[], so an empty list throws
                // IndexOutOfBoundsException, and a non-byte[] element throws ClassCastException.
                List<?> responseList = ((CommandRequestHandler) request).clearGetResponses();
                byte[] responseBytes = (byte[]) responseList.get(0);

                listener.onProcessDataChanged(new DLPdinputTransportResponse(responseBytes));
            });
        }else{
            // On this path errors are only logged, and responses of any other type are dropped
            // without notice.
            setResponseOnlyCommand(new DLPdinputTransport(), new ICommandCallback() {
                @Override
                public void onError(ClientErrorResponse error) {
                    Timber.e(error.getFullErrorMessage());
                }

                @Override
                public void onComplete(ICommandResponse response) {
                    if (response instanceof DLPdinputTransportResponse) {
                        // Listener exceptions are caught and logged so they do not propagate into
                        // the link's response handling.
                        try {
                            listener.onProcessDataChanged((DLPdinputTransportResponse) response);
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setResponseOnlyCommand(final ICommand command, final ICommandCallback callback) {
        // The handler wraps the command with the link's current message size. The lambda below
        // runs when the link delivers a response for it.
        CommandRequestHandler commandRequest = new CommandRequestHandler(command, communication.getMessageSize());

        communication.setResponseOnlyRequest(commandRequest, (response) -> {
            // The command itself turns the buffered response into a typed response. It signals
            // failure by returning a ClientErrorResponse, which is tested below, rather than by
            // throwing.
            ICommandResponse commandResponse = command.getResponse((CommandRequestHandler) response);

            if(commandResponse instanceof ClientErrorResponse)
                callback.onError((ClientErrorResponse) commandResponse);
            else
                callback.onComplete(commandResponse);
        });
    }

    @Override
    public void retrieveSettings(final IoFlyDeviceSettings.IDeviceSettingsCallback callback) {

        // settings is given the callback and is fed one state per command. errorSb gathers the
        // error text of every failed command.
        IoFly2DeviceSettings settings = new IoFly2DeviceSettings(callback);
        StringBuilder errorSb = new StringBuilder();
        ICommand[] commands = IoFly2DeviceSettings.getSettingCommands();

        // Every setting command should get one setState call. A non-readable config command gets
        // an empty value without a request, and a failed one gets its default. The errors are
        // reported when the last command has answered, answers coming in the order queued.
        for (ICommand cmd : commands) {

            // Write-only config commands are never sent. They get an empty value at once, so
            // settings still receives a state for them.
            if (cmd instanceof WfCfgCommandBase && !((WfCfgCommandBase) cmd).isReadable()) {
                settings.setState(cmd, ((WfCfgCommandBase) cmd).getEmptySensorValue());
                continue;
            }

            runCommand(cmd, new ICommandCallback() {

                @Override
                public void onError(ClientErrorResponse error) {
                    errorSb.append(error.getFullErrorMessage());
                    // A failed command falls back to its default response's value, so settings
                    // gets a state for it as well.
                    settings.setState(cmd, cmd.getDefaultResponse().getSensorValue());
                    // Errors are reported only from the final array element's callback. For
                    // example, with three commands where the first fails, the text goes out when
                    // the third answers.
                    if (cmd == commands[commands.length - 1] && errorSb.length() > 0)
                        callback.onError(errorSb.toString());
                }

                @Override
                public void onComplete(ICommandResponse response) {
                    // getSensorValue is called twice here: once for this log line and once for the
                    // stored state.
                    Timber.d("### SETTINGS: " + cmd.getCommandProperties().commandCode() + " -> " + response.getSensorValue().getRawValueString());
                    settings.setState(cmd, response.getSensorValue());
                    // A success on the last command still reports earlier failures, because
                    // errorSb holds everything appended so far.
                    if (cmd == commands[commands.length - 1] && errorSb.length() > 0)
                        callback.onError(errorSb.toString());
                }
            });
        }
    }
}
