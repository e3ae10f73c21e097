package ioflyadapter;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * A stand-in for an iO-Fly adapter on the network: the UDP transport around
 * {@link AdapterProtocol} on 127.0.0.1, and its mDNS announcement. Each datagram is one frame;
 * replies and pushed frames (process data in, heart beat) go to the address the last request
 * came from. Generation 1 and 2 speak the same protocol over UDP and differ only in the mDNS
 * service type.
 *
 * Run alone (README): ioflyadapter.UdpAdapter [gen=1|2] [port=N] [vendor=1] [device=2] [product=P-1]
 * [name=NAME] [serial=TXT] [isdu=INDEX:SUBINDEX=HEX]..., with 4 bytes of process data in and 1 out.
 */
public class UdpAdapter implements Closeable {

    private final AdapterProtocol protocol;
    private final DatagramSocket socket;
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
    private volatile SocketAddress peer;
    private volatile boolean answering = true;
    private volatile int received;

    public UdpAdapter(AdapterProtocol protocol, int port) throws IOException {
        this.protocol = protocol;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread receiver = new Thread(this::receive, "adapter-udp");
        receiver.setDaemon(true);
        receiver.start();
        ticker.scheduleAtFixedRate(() -> {
            if (answering && peer != null) {
                protocol.tick(this::send);
            }
        }, 100, 100, TimeUnit.MILLISECONDS);
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** How many requests (datagrams other than heart beats) the adapter has received, answered or not. */
    public int getReceived() {
        return received;
    }

    /** An adapter that does not answer drops what it receives and sends nothing on its own. */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /** Registers the adapter as {@code _iofly._udp.local.} (gen 1) or {@code _iofly2._udp.local.} with TXT {@code device}. */
    public static void advertise(JmDNS jmdns, int generation, String name, String device, int port) throws IOException {
        String type = generation == 2 ? "_iofly2._udp.local." : "_iofly._udp.local.";
        jmdns.registerService(ServiceInfo.create(type, name, port, 0, 0, Collections.singletonMap("device", device)));
    }

    private void receive() {
        DatagramPacket packet = new DatagramPacket(new byte[512], 512);
        while (!socket.isClosed()) {
            try {
                socket.receive(packet);
            } catch (IOException e) {
                continue;
            }
            if (packet.getData()[0] != 0x30) {
                received++;
            }
            if (answering) {
                peer = packet.getSocketAddress();
                byte[] frame = new byte[packet.getLength()];
                System.arraycopy(packet.getData(), 0, frame, 0, frame.length);
                protocol.handle(frame, this::send);
            }
        }
    }

    private void send(byte[] frame) {
        try {
            socket.send(new DatagramPacket(frame, frame.length, peer));
        } catch (IOException e) {
            // the app has gone; the next request sets the peer again
        }
    }

    @Override
    public void close() {
        ticker.shutdownNow();
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        List<String> isdu = new ArrayList<>();
        for (String arg : args) {
            String[] option = arg.split("=", 2);
            if (option[0].equals("isdu")) {
                isdu.add(option[1]);
            } else {
                options.put(option[0], option[1]);
            }
        }
        int generation = Integer.parseInt(options.getOrDefault("gen", "1"));
        AdapterProtocol protocol = new AdapterProtocol(Integer.parseInt(options.getOrDefault("vendor", "1")),
                Long.parseLong(options.getOrDefault("device", "2")), options.getOrDefault("product", "P-1"), 4, 1, 192);
        for (String entry : isdu) {
            String[] value = entry.split("[:=]");
            protocol.setIsdu(Integer.parseInt(value[0]), Integer.parseInt(value[1]), HexFormat.of().parseHex(value[2]));
        }
        UdpAdapter adapter = new UdpAdapter(protocol, Integer.parseInt(options.getOrDefault("port", "0")));
        JmDNS jmdns = JmDNS.create(InetAddress.getByName("127.0.0.1"), "iofly-standin");
        advertise(jmdns, generation, options.getOrDefault("name", "iO-Fly stand-in"), options.getOrDefault("serial", "SN-0001"), adapter.getPort());
        System.out.println("iO-Fly gen " + generation + " stand-in on 127.0.0.1:" + adapter.getPort() + ", Ctrl-C ends it");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            adapter.close();
            try {
                jmdns.close();
            } catch (IOException e) {
                // ending anyway
            }
        }));
        Thread.currentThread().join();
    }
}
