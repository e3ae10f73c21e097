/*
 * Android bound service that owns the active IIOLinkService and the communication device kept in
 * MainApplication. Clients bind through IOLinkBinder and call initCommunicationContext() to
 * replace any running connection: the old service is disconnected, a device type is picked from
 * the new service's class, and the new service connects. reConnect() reuses the service stored in
 * MainApplication. When an IODevice is known, it reads the vendor and device IDs back and compares
 * them with that device's identity before reporting success. The ID getters run read commands on
 * the current communication device, which delivers the result to the given callback.
 */
package de.draderel.iofly.android.communication.common.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.IConnectionCallback;
import de.draderel.iofly.android.communication.common.IIOLinkService;
import de.draderel.iofly.android.communication.common.cmd.ICommandCallback;
import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.IOFlyDevice;
import de.draderel.iofly.android.communication.iofly.cmd.DLIsduTransport;
import de.draderel.iofly.android.communication.iofly.cmd.DLReadParam;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.communication.iofly2.IOFly2BLEService;
import de.draderel.iofly.android.communication.iofly2.IOFly2Device;
import de.draderel.iofly.android.communication.iofly2.IOFly2UdpService;
import de.draderel.iofly.android.models.byteDatatypes.StringByteConverter;
import de.draderel.iolink.interfaces.IIODevice;

import timber.log.Timber;

/**
 * This  @{@link IOLinkCommunicationService} handles the communication with the iO link network.
 * - it is a wrapper for the communication with a network device
 * - handles the initialization and shutdown of a network connection
 */
public class IOLinkCommunicationService extends Service {

    /**
     * The same binder goes to every client, and getService() gives a local client direct access to
     * this service.
     */
    private final IBinder mBinder = new IOLinkBinder();
    private IIOLinkService iOLinkService;
    /**
     * Snapshot taken from MainApplication by updateIODevice(). reConnect() compares the identity
     * read from the gateway against it.
     */
    private IIODevice device;

    public class IOLinkBinder extends Binder {
        public IOLinkCommunicationService getService() {
            return IOLinkCommunicationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Start a connection to the IO-Link gateway. All following operations with the device is managed
     * by the CommuncationService.
     *
     * @param iOLinkService Interface of the connection service.
     * @param connectionCallback Callback which is executed when the connection was successful or has failed.
     */
    public void initCommunicationContext(IIOLinkService iOLinkService, final IConnectionCallback connectionCallback) {
        // Disconnects the previous service first, so two connections are never active at once
        // through this service.
        shutdownCommunication();
        Timber.d("Update IODevice");
        updateIODevice();
        this.iOLinkService = iOLinkService;
        // IOFly2 BLE and UDP services get an IOFly2Device, and any other service gets an
        // IOFlyDevice.
        if (iOLinkService instanceof IOFly2BLEService || iOLinkService instanceof IOFly2UdpService) {
            MainApplication.setCommunicationDevice(new IOFly2Device(this.iOLinkService));
        } else {
            MainApplication.setCommunicationDevice(new IOFlyDevice(this.iOLinkService));
        }
        // Stored globally so that a later reConnect() picks up this same service.
        MainApplication.iOLinkService = iOLinkService;
        Timber.d("Connect new service [%s]", this.iOLinkService);
        // The result reaches connectionCallback later, through the service's own callback.
        this.iOLinkService.connect(connectionCallback);
    }

    public void reConnect(final IConnectionCallback connectionCallback) {
        Timber.d("Re-Connect service [%s]", this.iOLinkService);
        // Takes the service from MainApplication rather than from the field, so it reconnects
        // whichever service was last registered there.
        this.iOLinkService = MainApplication.iOLinkService;
        updateIODevice();
        // With no stored service, nothing is connected and connectionCallback is never called.
        if(this.iOLinkService != null) {
            this.iOLinkService.connect(new IConnectionCallback() {
                @Override
                public void onConnectionSuccessful() {
                    // With no IODevice nothing is verified, and the connection is reported as
                    // successful.
                    if(device == null) {
                        if (connectionCallback != null) {
                            connectionCallback.onConnectionSuccessful();
                        }
                        return;
                    }
                    // The expected identity is captured once here, and both reads below are
                    // compared against it.
                    long did = device.getProfileBody().getDeviceIdentity().getDeviceId();
                    int vid = device.getProfileBody().getDeviceIdentity().getVendorId();
                    // Verify that the reconnected device is still the same one
                    getVendorId(new ICommandCallback() {
                        @Override
                        public void onError(ClientErrorResponse error) {
                            if (connectionCallback != null) {
                                connectionCallback.onConnectionFailed();
                            }
                        }

                        @Override
                        public void onComplete(ICommandResponse response) {
                            // The raw value string must parse to the stored vendor ID, for example
                            // "310" when vid is 310. A non-numeric string makes parseInt throw
                            // NumberFormatException.
                            if (vid != Integer.parseInt(response.getSensorValue().getRawValueString())) {
                                Toast.makeText(MainApplication.getAppContext(), "Device has changed. Please reconnect.", Toast.LENGTH_LONG).show();
                                if (connectionCallback != null) {
                                    connectionCallback.onConnectionFailed();
                                }
                            } else {
                                getDeviceId(new ICommandCallback() {
                                    @Override
                                    public void onError(ClientErrorResponse error) {
                                        if (connectionCallback != null) {
                                            connectionCallback.onConnectionFailed();
                                        }
                                    }

                                    @Override
                                    public void onComplete(ICommandResponse response) {
                                        // Parsed as a long because the stored device ID is a long.
                                        if (did != Long.parseLong(response.getSensorValue().getRawValueString())) {
                                            Toast.makeText(MainApplication.getAppContext(), "Device has changed. Please reconnect.", Toast.LENGTH_LONG).show();
                                            if (connectionCallback != null) {
                                                connectionCallback.onConnectionFailed();
                                            }
                                        } else {
                                            if (connectionCallback != null) {
                                                connectionCallback.onConnectionSuccessful();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onConnectionFailed() {
                    // Connection failures and losses are passed straight to the caller's callback
                    // when one is given.
                    if (connectionCallback != null) {
                        connectionCallback.onConnectionFailed();
                    }
                }

                @Override
                public void onConnectionLost() {
                    if (connectionCallback != null) {
                        connectionCallback.onConnectionLost();
                    }
                }
            });
        }
    }

    /**
     * Stop a running network communication.
     */
    public void shutdownCommunication() {
        // The field is not cleared here, so isServiceAvailable() still returns true after a
        // shutdown.
        if (iOLinkService != null) {
            Timber.d("Disconnect current service [%s]", this.iOLinkService);
            this.iOLinkService.disconnect();
        }
        // The device of the ended communication stops its heart beat watchdog, which would
        // otherwise report a lost device into a later connection's screen.
        if (MainApplication.getCommunicationDevice() instanceof IOFlyDevice) {
            ((IOFlyDevice) MainApplication.getCommunicationDevice()).pauseHeartBeat();
        }
    }

    /**
     * True once a service has been set by initCommunicationContext() or reConnect(), whether or
     * not it is connected.
     */
    public boolean isServiceAvailable() {
        return iOLinkService != null;
    }

    public void updateIODevice() {
        device = MainApplication.getIODevice();
    }

    public String getCommunicationChannelDescription() {
        // Needs a service to have been set first, because the field is dereferenced directly.
        return iOLinkService.getDescription();
    }


    // ----------------------------------------
    // - Commands give out to the service
    // ----------------------------------------

    public void getVendorId(final ICommandCallback commandCallback) {
        // Reads parameter indices 7 and 8. reConnect() parses the response's raw value string as
        // the integer vendor ID.
        DLReadParam command = new DLReadParam(new int[]{7, 8});
        MainApplication.getCommunicationDevice().runCommand(command, commandCallback);
    }

    public void getDeviceId(final ICommandCallback commandCallback) {
        // Reads parameter indices 9, 10 and 11. reConnect() parses the response's raw value string
        // as the long device ID.
        DLReadParam command = new DLReadParam(new int[]{9, 10, 11});
        MainApplication.getCommunicationDevice().runCommand(command, commandCallback);
    }

    public void getProductId(final ICommandCallback commandCallback) {
        // Runs an ISDU transport command whose response is decoded as a string by
        // StringByteConverter.
        DLIsduTransport command = new DLIsduTransport(19, 0, new StringByteConverter());
        MainApplication.getCommunicationDevice().runCommand(command, commandCallback);
    }

    public void saveGatewayConfiguration(int productType, byte[] config) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shuts the connection down with the service, so a connection does not outlive it.
        shutdownCommunication();
        Timber.d("IOLinkCommunicationService destroyed.");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Timber.d("IOLinkCommunicationService unbound from intent [%s].", intent.getAction());
        return super.onUnbind(intent);
    }
}
