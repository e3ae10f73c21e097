/*
 * Wraps an IIOLinkService and turns device commands into request handlers sized to that link's
 * message size. Requests sent through runCommand get one answer through their callback.
 * Response-only handlers, set up in the constructor and in registerProcessData, fire on every
 * unsolicited frame they match. A heart-beat watchdog uses one Timer field: construction arms it,
 * each heart-beat response rearms it, pause and restart switch it off and on, and expiry
 * broadcasts the device-lost intent, as does a DL mode answer that reports a lost connection.
 * retrieveSettings queues one command per readable setting and gathers their errors into one
 * report.
 */
package de.draderel.iofly.android.communication.iofly;

import android.content.Intent;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.IConnectedDevice;
import de.draderel.iofly.android.communication.common.IIOLinkService;
import de.draderel.iofly.android.communication.common.cmd.ICallback;
import de.draderel.iofly.android.communication.common.cmd.ICommand;
import de.draderel.iofly.android.communication.common.cmd.ICommandCallback;
import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.cmd.DLMode;
import de.draderel.iofly.android.communication.iofly.cmd.DLPdinputTransport;
import de.draderel.iofly.android.communication.iofly.cmd.HeartBeatCommand;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgCommandBase;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.communication.iofly.responses.DLPdinputTransportResponse;
import de.draderel.iofly.android.models.communication.CommandRequestHandler;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.IoFlyMode;
import de.draderel.iofly.android.models.communication.ioflySettings.IoFlyDeviceSettings;
import de.draderel.iofly.android.receivers.ProcessDataReceiver;

import java.util.Timer;
import java.util.TimerTask;

public class IOFlyDevice implements IConnectedDevice {
    /**
     * Public, and used by runCommand and setResponseOnlyCommand both for sending and for the
     * message size.
     */
    public IIOLinkService communication;
    /**
     * Silence allowed between heart-beat responses before the device counts as lost: 5 * 1000 =
     * 5000 ms.
     */
    private static final int WAIT_CONNECTION_LOST = 5 * 1000; // in msec
    public static final String ioFlyVersion = "ioFly";
    /**
     * Replaced on each rearm, because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer heartBeatTimer;
    private boolean heartBeatPauses = false;

    public IOFlyDevice(IIOLinkService channel) {
        this.communication = channel;
        this.registerDlModeCommand();
        this.registerHeartBeatCommand();
    }

    /**
     * Rearms the watchdog. The old timer is always cancelled first, so at most one countdown is
     * pending, and while paused no new one is started.
     */
    private void doHeartBeat() {
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
        }

        if (heartBeatPauses) {
            return;
        }

        // Also kept in a local, because the field may point to a newer Timer by the time the task
        // runs; the task cancels its own Timer so that timer's thread ends after firing once.
        final Timer timer = heartBeatTimer = new Timer();
        heartBeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Intent intent = new Intent();
                intent.setAction("de.draderel.iofly.android.intents.INTENT_DEVICE_LOST");
                MainApplication.getAppContext().sendBroadcast(intent);
            }
        }, WAIT_CONNECTION_LOST);
    }

    /**
     * Stops the watchdog until restartHeartBeat; heart-beat responses arriving meanwhile call
     * doHeartBeat, which returns without arming.
     */
    public void pauseHeartBeat() {
        heartBeatPauses = true;

        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
        }
    }

    public void restartHeartBeat() {
        // The flag is cleared before rearming, or doHeartBeat would return early.
        heartBeatPauses = false;
        this.doHeartBeat();
    }

    /**
     * Updates the heart beat timer. When the current timer expires, a device lost broadcast is sent.
     */
    private void registerHeartBeatCommand() {
        // Armed before any heart beat arrives, so a device that never sends one is reported lost
        // after 5 s.
        this.doHeartBeat();

        this.setResponseOnlyCommand(new HeartBeatCommand(), new ICommandCallback() {
            @Override
            public void onComplete(ICommandResponse response) {
                IOFlyDevice.this.doHeartBeat();
            }

            // An error answer does not rearm, so the running countdown keeps going.
            @Override
            public void onError(ClientErrorResponse errorResponse) {
                //todo how to handle
            }
        });
    }

    /**
     * If the dl mode received over response only mechanism is connection lost,
     * a device lost broadcast is sent.
     */
    private void registerDlModeCommand() {
        this.setResponseOnlyCommand(new DLMode(), new ICommandCallback() {
            @Override
            public void onComplete(ICommandResponse response) {
                ISensorValue sensorValue = response.getSensorValue();
                // A response without a sensor value is ignored.
                if (sensorValue != null) {
                    if (IoFlyMode.isConnectionLost(sensorValue.getRawValueString())) {
                        Intent intent = new Intent();
                        intent.setAction("de.draderel.iofly.android.intents.INTENT_DEVICE_LOST");
                        MainApplication.getAppContext().sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onError(ClientErrorResponse errorResponse) {
                //todo how to handle
            }
        });
    }

    public void registerProcessData(ProcessDataReceiver.ProcessDataListener listener) {
        DLPdinputTransport processDataCommand = new DLPdinputTransport();
        this.setResponseOnlyCommand(processDataCommand, new ICommandCallback() {
            public void onError(ClientErrorResponse errorResponse) {
                errorResponse.getFullErrorMessage();
            }

            public void onComplete(ICommandResponse response) {
                // Responses of any other type are dropped without notice.
                if (response instanceof DLPdinputTransportResponse) {
                    DLPdinputTransportResponse r = (DLPdinputTransportResponse) response;
                    listener.onProcessDataChanged(r);
                }
            }
        });
    }

    public void runCommand(final ICommand command, final ICommandCallback commandCallback) {
        // With IOFlyServiceBase the callback gets back this same handler, now holding the answer
        // or an error.
        CommandRequestHandler commandRequestHandler = new CommandRequestHandler(command, this.communication.getMessageSize());
        this.communication.sendRequest(commandRequestHandler, new ICallback<CommandRequestHandler>() {
            public void onComplete(CommandRequestHandler request) {
                ICommandResponse response = command.getResponse(request);
                // Only a non-error response marks the command as executed before the caller is
                // told.
                if (response instanceof ClientErrorResponse) {
                    commandCallback.onError((ClientErrorResponse)response);
                } else {
                    command.executionSucceeded();
                    commandCallback.onComplete(response);
                }
            }
        });
    }

    /**
     * Registers without sending anything. The service keeps the handler and calls back for each
     * matching frame, so this callback can fire many times and never runs executionSucceeded.
     */
    public void setResponseOnlyCommand(final ICommand command, final ICommandCallback commandCallback) {
        CommandRequestHandler commandRequestHandler = new CommandRequestHandler(command, this.communication.getMessageSize());
        this.communication.setResponseOnlyRequest(commandRequestHandler, request -> {
            ICommandResponse response = command.getResponse((CommandRequestHandler) request);
            if (response instanceof ClientErrorResponse) {
                commandCallback.onError((ClientErrorResponse)response);
            } else {
                commandCallback.onComplete(response);
            }
        });
    }

    public void retrieveSettings(final IoFlyDeviceSettings.IDeviceSettingsCallback settingsCallback) {
        final IoFlyDeviceSettings settings = new IoFlyDeviceSettings(settingsCallback);
        // Shared by all the callbacks below, so the messages of every failed read collect in one
        // string.
        final StringBuilder errorSb = new StringBuilder();
        final ICommand[] commands = IoFlyDeviceSettings.getSettingCommands();
        // A WfCfg command that is not readable gets its empty value and is never sent. Requests
        // are answered in the order queued, so the errors are all in when the last command (a
        // readable one) has answered.
        for(final ICommand cmd : commands) {

            // if not readable set empty value
            if(cmd instanceof WfCfgCommandBase) {
                WfCfgCommandBase wfCommand = (WfCfgCommandBase) cmd;
                if(!wfCommand.isReadable()) {
                    settings.setState(cmd, wfCommand.getEmptySensorValue());
                    continue;
                }
            }

            this.runCommand(cmd, new ICommandCallback() {
                @Override
                public void onError(ClientErrorResponse errorResponse) {
                    errorSb.append(errorResponse.getFullErrorMessage());
                    // As on gen 2, a failed read records the command's default, so the settings
                    // still complete.
                    settings.setState(cmd, cmd.getDefaultResponse().getSensorValue());
                    // Only the answer to the last array entry reports, and only if some read
                    // failed. The same check sits in onComplete, so it fires whichever way that
                    // last command ends.
                    if (cmd == commands[commands.length - 1] && errorSb.length() > 0)
                        settingsCallback.onError(errorSb.toString());
                }

                @Override
                public void onComplete(ICommandResponse response) {
                    settings.setState(cmd, response.getSensorValue());
                    if (cmd == commands[commands.length - 1] && errorSb.length() > 0)
                        settingsCallback.onError(errorSb.toString());
                }
            });
        }
    }
}
