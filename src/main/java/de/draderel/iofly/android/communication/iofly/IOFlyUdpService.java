/*
 * Runs the IOFlyServiceBase request machinery over a UdpChannel. A successful connect sends the
 * sync message, passes the success on, and starts a heart-beat loop. In that loop each 3-second
 * timer task writes a one-byte heart-beat frame and schedules the next round only while its Timer
 * is still the current one. disconnect clears that field, which ends the loop. Outgoing messages
 * are written frame by frame, and a valid response needs no extra bookkeeping here.
 */
package de.draderel.iofly.android.communication.iofly;

import de.draderel.iofly.android.communication.common.IConnectionCallback;
import de.draderel.iofly.android.communication.common.channels.UdpChannel;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.models.communication.IoFlyMessageOfBytes;
import de.draderel.iofly.android.utils.IoFlyUtils;

import java.net.InetAddress;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class IOFlyUdpService extends IOFlyServiceBase {
    private static final int SEND_HEARTBEAT_TIME = 3000; // 3 sec
    /**
     * Points to the Timer of the current heart-beat round. It is null after disconnect, which
     * stops the loop.
     */
    Timer sendHeartBeatTimer;

    public IOFlyUdpService(InetAddress ipAddress, int port) {
        super(new UdpChannel(ipAddress, port));
    }

    @Override
    public int getMessageSize() {
        return this.channel.getMessageSize();
    }

    @Override
    public String getDescription() {
        return this.channel.getDescription();
    }

    @Override
    public boolean connect(IConnectionCallback callback) {
        return super.connect(new IConnectionCallback() {
            @Override
            public void onConnectionSuccessful() {
                // start sending sync if we really connected to the server
                channel.send(SYNC_MESSAGE);
                // The sync message goes out before the caller hears of the connection, and the
                // heart-beat loop starts after that.
                callback.onConnectionSuccessful();
                IOFlyUdpService.this.sendHeartBeat();
            }

            @Override
            public void onConnectionFailed() {
                callback.onConnectionFailed();
            }

            @Override
            public void onConnectionLost() {
                callback.onConnectionLost();
            }
        });
    }

    /**
     * Each byte frame of the message is written as it is, with no sync prefix.
     */
    protected void sendToChannel(IIoFlyMessage msg) {
        for (byte[] bytes : msg.getBytes()) {
            Timber.d("outgoing udp message: [%s]", IoFlyUtils.byteArrayToHex(bytes, " "));
            channel.send(bytes);
        }
    }

    protected void validResponseReceived() {

    }

    private synchronized void sendHeartBeat() {
        if (this.sendHeartBeatTimer != null) {
            this.sendHeartBeatTimer.cancel();
        }

        // Each round gets a new Timer, since a cancelled one cannot schedule again. The local lets
        // the task compare its own Timer with the field.
        final Timer timer = new Timer();
        this.sendHeartBeatTimer = timer;

        this.sendHeartBeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The heart beat is a single byte, the command's code. It goes straight to the
                // channel outside the request queue, so no answer is awaited.
                IoFlyMessageOfBytes msg = new IoFlyMessageOfBytes(new byte[] { CommandCode.heart_beat.getValue() });
                sendToChannel(msg);
                // trigger the heart beat again, unless this timer was cancelled or replaced meanwhile
                synchronized (IOFlyUdpService.this) {
                    if (IOFlyUdpService.this.sendHeartBeatTimer == timer) {
                        IOFlyUdpService.this.sendHeartBeat();
                    }
                }
            }
        }, SEND_HEARTBEAT_TIME);
    }

    public void disconnect() {
        super.disconnect();
        // This uses the same lock as the task's check. A round still running either sees null and
        // stops, or has already rescheduled a timer, which is cancelled here.
        synchronized (this) {
            if (this.sendHeartBeatTimer != null) {
                this.sendHeartBeatTimer.cancel();
                this.sendHeartBeatTimer = null;
            }
        }
    }
}
