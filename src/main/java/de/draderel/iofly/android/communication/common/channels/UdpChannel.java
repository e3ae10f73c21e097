/*
 * Carries byte arrays over a connected UDP socket using two background threads that share the
 * socket field, the udpReceive flag and a send queue. The receiver thread creates and connects the
 * socket, reports the outcome to the connection callback, and passes each received datagram,
 * copied to its exact length, to the data handler. The sender thread drains the queue that send()
 * fills. connect() first calls disconnect() to tear down the previous session, and send() relies
 * on connect() having created the sender thread.
 */
package de.draderel.iofly.android.communication.common.channels;

import android.util.Log;

import de.draderel.iofly.android.communication.common.IConnectionCallback;
import de.draderel.iofly.android.communication.common.IDataHandler;
import de.draderel.iofly.android.utils.IoFlyUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.concurrent.ConcurrentLinkedQueue;

import timber.log.Timber;

public class UdpChannel implements ICommunicationChannel<byte[]> {
    private static final String TAG = "UdpChannel";

    private DatagramSocket socket;
    private InetAddress host;
    private int udpPort;
    private IDataHandler dataHandler;

    private Thread udpReceiver;
    private UdpSender udpSender;
    /**
     * Keeps both thread loops running: connect() sets it and disconnect() clears it.
     */
    private boolean udpReceive = false;
    private ConcurrentLinkedQueue<byte[]> queue = new ConcurrentLinkedQueue<>();
    /**
     * True while the sender may be in its endless sleep. send() clears it before interrupting, so
     * only the first send() after the sender goes idle interrupts it.
     */
    private volatile boolean thread_sleeping = true;

    public UdpChannel(InetAddress host, int port) {
        this.host = host;
        udpPort = port;
    }

    @Override
    public void setDataHandler(IDataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    @Override
    public boolean connect(final IConnectionCallback callback) {
        // Stops any earlier sender and closes any earlier socket, so a repeated connect() does not
        // leave two sessions running.
        disconnect();
        udpReceive = true;

        udpReceiver = new Thread(new Runnable() {
            public void run() {
                // The packet is reused for every receive, and a datagram longer than 200 bytes is
                // cut to its first 200 bytes.
                final DatagramPacket packet = new DatagramPacket(new byte[200], 200);
                Log.d(TAG, "Try to connect to [" + host + ":" + udpPort + "] via UDP.");
                final DatagramSocket sock;
                try {
                    sock = new DatagramSocket();
                    // Publishing the socket lets the sender thread and disconnect() reach it. It
                    // is assigned only here, so it stays null until this thread gets this far.
                    socket = sock;
                } catch (SocketException e1) {
                    Log.e(TAG, "Could not create a local socket.", e1);
                    callback.onConnectionFailed();
                    return;
                }
                try {
                    // Connecting a UDP socket only fixes its peer and exchanges no packet, so
                    // success here means the address was accepted, not that the device answered.
                    sock.connect(new InetSocketAddress(host, udpPort));
                    callback.onConnectionSuccessful();
                } catch (SocketException e) {
                    Log.d(TAG, "Could not connect to [" + host + ":" + udpPort + "] via UDP.");
                    callback.onConnectionFailed();
                    sock.close();
                    return;
                }

                while (udpReceive) {
                    try {
                        sock.receive(packet);
                    } catch (SocketException e) {
                        Log.d(TAG, "Socket closed by other thread");
                        break;
                    } catch (IOException e) {
                        Log.e(TAG, "Error receiving a UDP packet", e);
                        continue;
                    }
                    // Copies only the received bytes, for example a 12-byte array for a 12-byte
                    // datagram, because the next receive overwrites the shared 200-byte buffer.
                    byte[] buffer = new byte[packet.getLength()];
                    System.arraycopy(packet.getData(), 0, buffer, 0, packet.getLength());
                    dataHandler.handleData(buffer);
                }
            }
        }, "udpReceiver");
        // The sender is there before the receiver reports the connection and SYNC is sent.
        udpSender = new UdpSender();
        udpSender.start();
        udpReceiver.start();
        return true;
    }

    @Override
    public void disconnect() {
        udpReceive = false;
        if (udpSender != null) {
            // Setting the flag and then interrupting wakes the sender from its sleep, so it
            // re-checks the flag and exits.
            udpSender.stopped = true;
            udpSender.interrupt();
        }

        // join() below makes disconnect() return only after the close has run. The close also
        // unblocks the receiver's pending receive.
        Thread closeSock = new Thread(new Runnable() {
            @Override
            public void run() {
                if (socket != null) {
                    socket.close();
                    socket.disconnect();
                }
            }
        });
        closeSock.start();
        try {
            closeSock.join();
        } catch (InterruptedException e) {
            Log.e(TAG, "Error in disconnect waiting for socket disconnect");
        }
    }

    @Override
    public void send(byte[] data) {
        // The concurrent queue lets callers on any thread add data while the sender polls.
        queue.add(data);
        // An interrupt is needed only when the sender has marked itself idle. While it is still
        // draining, it picks up the new entry on its next pass.
        if(thread_sleeping){
            thread_sleeping = false;
            udpSender.interrupt();
        }
    }

    @Override
    public String getDescription() {
        return "iO-Fly - network";
    }

    @Override
    public int getMessageSize() {
        // Reports no size limit, so callers have no reason to split messages for this channel.
        return Integer.MAX_VALUE;
    }

    private class UdpSender extends Thread {
        private volatile boolean stopped = false;

        private UdpSender() {
            super("udpSender");
        }

        @Override
        public void run() {
            while (udpReceive && !stopped) {
                if(queue.size() > 0) {
                    byte[] data = queue.poll();
                    Timber.d("Send [%s] over UDP channel.", IoFlyUtils.byteArrayToHex(data));
                    // The packet carries no address, so it goes to the peer the socket was
                    // connected to.
                    final DatagramPacket packet = new DatagramPacket(data, data.length);
                    try {
                        socket.send(packet);
                    } catch (IOException e) {
                        Log.e(TAG, "Error sending packet");
                    }
                } else {
                    // Sleep until send() interrupts this thread with new data
                    thread_sleeping = true;
                    // The sleep never ends by itself, so an interrupt from send() is the only
                    // wake-up. Data queued before the flag was set got none, so the queue is
                    // checked again.
                    if (queue.isEmpty()) {
                        // An interrupt from send() or disconnect() ends the sleep. The exception
                        // is swallowed and the loop re-checks the flags and the queue.
                        try {Thread.sleep(Long.MAX_VALUE);} catch (InterruptedException e) {}
                    }
                }
            }
        }
    }
}
