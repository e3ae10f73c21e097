/*
 * UDP service for the io-fly 2 package; all of its behaviour comes from the inherited io-fly UDP
 * service.
 */
package de.draderel.iofly.android.communication.iofly2;

import de.draderel.iofly.android.communication.iofly.IOFlyUdpService;

import java.net.InetAddress;

public class IOFly2UdpService extends IOFlyUdpService {

    public IOFly2UdpService(InetAddress address, int port) {
        super(address, port);
    }
}
