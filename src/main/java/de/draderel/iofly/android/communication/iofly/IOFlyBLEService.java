package de.draderel.iofly.android.communication.iofly;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import de.draderel.iofly.android.communication.common.IConnectionCallback;
import de.draderel.iofly.android.communication.common.channels.RxBluetoothLEChannel;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.utils.ArrayUtils;
import de.draderel.iofly.android.utils.IoFlyUtils;
import de.draderel.iofly.android.utils.LogBleString;

import java.util.Arrays;
import java.util.UUID;

import timber.log.Timber;

/**
 * BLE transport that cuts the received stream into 20-byte frames and realigns on SYNC_MESSAGE
 * before the base class handles any frame.
 */
public class IOFlyBLEService extends IOFlyServiceBase implements IConnectionCallback {
    /**
     * Serial UUID
     */
    public static final ParcelUuid SERIAL_SERVICE_UUID = ParcelUuid.fromString("2456E1B9-26E2-8F83-E744-F34F01E9D701");
    private static final UUID IOFLY_SERIAL_CHARACTERISTIC_UUID = UUID.fromString("2456e1b9-26e2-8f83-e744-f34f01e9d703");
    private IConnectionCallback originalCallback;
    /**
     * Bytes received after the last full 20-byte frame; they go in front of the next reception.
     */
    private byte[] lastReceptionOverhead = {};
    /**
     * Leading part of a sync sequence found at the end of a reception, kept so that a sequence
     * split across two receptions still matches.
     */
    private byte[] sychronizingMessage_cur = {};
    /**
     * Until the first valid response arrives, every outgoing message is preceded by SYNC_MESSAGE.
     */
    private boolean isAppSync = false;
    private boolean connected = false;

    public IOFlyBLEService(BluetoothDevice dev) {
        super(new RxBluetoothLEChannel<>(dev));
    }

    /**
     * The caller's callback is wrapped, so connect, fail and loss events reach it only as the
     * connected flag allows.
     */
    public boolean connect(IConnectionCallback onConnected) {
        this.originalCallback = onConnected;
        this.connected = false;
        return super.connect(this);
    }

    @Override
    public int getMessageSize() {
        return channel.getMessageSize();
    }

    @Override
    public String getDescription() {
        return channel.getDescription();
    }

    @Override
    public void onConnectionSuccessful() {
        // SYNC_MESSAGE is sent only on the first success after connect(); later success events
        // only reach the caller.
        if(!this.connected) {
            this.connected = true;

            // unlock server for data
            channel.send(SYNC_MESSAGE);
        }

        this.originalCallback.onConnectionSuccessful();
    }

    @Override
    public void onConnectionFailed() {
        Timber.d("BLE connection failed.");
        // A failure is passed on only while not yet connected; once connected, only
        // onConnectionLost reaches the caller.
        if(!this.connected) {
            this.originalCallback.onConnectionFailed();
        }
        this.connected = false;
    }

    @Override
    public void onConnectionLost() {
        if(this.connected) {
            this.originalCallback.onConnectionLost();
        }
        this.connected = false;
    }

    @Override
    public void handleData(byte[] newReception) {
        // check for sync sequence and potentially split the data into previous message end (overhead) and new message begin
        byte[] remainingReception = synchronizeMessage(newReception);
        // if a sync sequence has been found, we have to handle the remaining byte-array
        if(remainingReception != null) {
            // set the previous overhead otherwise the received overhead is being destroyed
            lastReceptionOverhead = remainingReception;
            // empty the current reception array
            newReception = new byte[]{};
        }
        // the overhead will be added to the current reception packet
        byte[] currentMessage = ArrayUtils.merge(lastReceptionOverhead, newReception);
        // Every complete frame is handed on. Example: 8 overhead bytes plus 37 new ones give
        // 45; bytes 0-19 and 20-39 are handled and 5 wait for the next reception. A sync hit discards the
        // old overhead and keeps only the bytes after the sequence.
        if(currentMessage.length < 20) {
            // if message is smaller than 20 bytes (no complete message received)
            lastReceptionOverhead = currentMessage;
        } else {
            if(currentMessage.length > 20) {
                // if we have received more than 20 bytes
                lastReceptionOverhead = Arrays.copyOfRange(currentMessage, 20, currentMessage.length); // last part = new overhead
                currentMessage = Arrays.copyOfRange(currentMessage, 0, 20);
            } else {
                lastReceptionOverhead = new byte[]{};
            }
            // send the new received packet (20 bytes) to the evaluation method
            super.handleData(currentMessage);
            // hand on any further complete packets held in the overhead
            while(lastReceptionOverhead.length >= 20) {
                super.handleData(Arrays.copyOfRange(lastReceptionOverhead, 0, 20));
                lastReceptionOverhead = Arrays.copyOfRange(lastReceptionOverhead, 20, lastReceptionOverhead.length);
            }
        }
    }

    /**
     * Detects the Sync-Sequence and removes the complete array until the sequence (Safety mechanism)
     * @param data
     * @return the previous Bytes without SyncSequence and the none sync bytes from the reception
     */
    private byte[] synchronizeMessage(byte[] data) {
        // Scans the held prefix plus the new data for SYNC_MESSAGE. Returns the bytes after a full
        // sequence, which may be empty. Returns null when there is no match or the match is cut
        // off by the end of the data; in the cut-off case the partial bytes are kept.
        int length = SYNC_MESSAGE.length;
        byte[] data_cur = ArrayUtils.merge(sychronizingMessage_cur, data);
        for (int i = 0; i < data_cur.length; i++) {
            // Near the end of the data the window is shorter, so the bytes are compared only
            // against the first max_iter - i bytes of the sequence.
            int max_iter = Math.min(data_cur.length, i + length);
            if ((Arrays.equals(Arrays.copyOfRange(data_cur, i, max_iter), Arrays.copyOfRange(SYNC_MESSAGE, 0, max_iter - i)))) {
                byte[] msg = Arrays.copyOfRange(data_cur, i, max_iter);
                if ((max_iter - i) < length) {
                    sychronizingMessage_cur = msg;
                    return null;
                } else {
                    Timber.d("SyncMessage received");
                    sychronizingMessage_cur = new byte[]{};
                    byte[] remainingMessage = new byte[]{};
                    if (data_cur.length > max_iter)
                        remainingMessage = Arrays.copyOfRange(data_cur, max_iter, data_cur.length);
                    return remainingMessage;
                }
            }
        }
        // No match at all, so any partial sequence held from the last call is dropped.
        sychronizingMessage_cur = new byte[] {};
        return null;
    }

    @Override
    protected void validResponseReceived() {
        isAppSync = true;
    }

    /**
     * Each byte block of the message is logged and sent in order.
     */
    protected void sendToChannel(IIoFlyMessage msg) {
        if (!isAppSync) {
            Timber.d("outgoing sync message");
            channel.send(SYNC_MESSAGE);
        }

        for (byte[] bytes : msg.getBytes()) {
            Timber.d("outgoing ble message: [%s]", IoFlyUtils.byteArrayToHex(bytes, " "));
            LogBleString.getInstance().addAttribute(String.format("Output - [%s]",IoFlyUtils.byteArrayToHex(bytes, " ")));
            channel.send(bytes);
        }
    }
}
