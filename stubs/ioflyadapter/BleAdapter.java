package ioflyadapter;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * A stand-in for an iO-Fly adapter on Bluetooth LE: the adapter's side of the radio around
 * {@link AdapterProtocol}, played in Robolectric's simulated Bluetooth. It advertises its
 * generation's service UUID and its name to the scanner, serves over GATT the Generic Access
 * device name (the serial the app lists) and the iO-Fly service, takes what the app writes from
 * the GATT callback and answers with notifications, delivered on the main looper as the platform
 * delivers them. Notifications go out only on characteristics whose CCCD the app has enabled.
 *
 * Generation 1: one characteristic to write and notify; the adapter is silent and takes no data
 * until the app has written SYNC, then sends each frame as one notification of exactly 20 bytes
 * (the protocol then carries at most 12 payload bytes per frame). Generation 2: a command
 * characteristic (write, notify) for requests and their unpadded replies, a process data
 * characteristic that notifies the process data in raw, and a heartbeat characteristic.
 *
 * It lives inside a Robolectric test (README: mvn -B test -Dtest='Ble*Test').
 */
public class BleAdapter implements Closeable {

    static final UUID GEN1_SERVICE = UUID.fromString("2456e1b9-26e2-8f83-e744-f34f01e9d701");
    static final UUID GEN1_CHARACTERISTIC = UUID.fromString("2456e1b9-26e2-8f83-e744-f34f01e9d703");
    public static final UUID GEN2_SERVICE = UUID.fromString("82d3bd6c-e61e-4c82-f343-77126cdcf903");
    public static final UUID GEN2_COMMAND = UUID.fromString("309bafc8-8203-4782-0d4a-7f33a3d1dbc9");
    public static final UUID GEN2_PROCESS_DATA = UUID.fromString("35163022-af20-20ae-164a-c8d66593bf13");
    public static final UUID GEN2_HEARTBEAT = UUID.fromString("6e1d9f38-ba08-94a1-3646-176c4a8bf6e4");
    static final UUID GENERIC_ACCESS = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    static final UUID DEVICE_NAME = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** The app's SYNC: 20 bytes counting down from 0xFF. */
    public static final byte[] SYNC = new byte[20];

    static {
        for (int i = 0; i < SYNC.length; i++) {
            SYNC[i] = (byte) (0xFF - i);
        }
    }

    private final AdapterProtocol protocol;
    private final int generation;
    private final String serial;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Link> links = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
    private volatile boolean answering = true;

    /**
     * Puts the adapter in range: the scanner finds it with its service UUID and name, and a GATT
     * connection to its address reaches it. Bluetooth must be on.
     */
    public BleAdapter(AdapterProtocol protocol, int generation, String address, String name, String serial) {
        this.protocol = protocol;
        this.generation = generation;
        this.serial = serial;
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        device = bluetooth.getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        shadowOf(bluetooth.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(advertisement(name)), -60, SystemClock.elapsedRealtimeNanos()));
        ticker.scheduleAtFixedRate(() -> {
            if (answering && !links.isEmpty()) {
                protocol.tick(frame -> links.forEach(link -> link.send(frame)));
            }
        }, 100, 100, TimeUnit.MILLISECONDS);
    }

    /** An adapter that does not answer drops what it receives and sends nothing on its own. */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /** Flags, the service UUID (128 bit, least significant byte first) and the complete local name. */
    private byte[] advertisement(String name) {
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        UUID service = generation == 2 ? GEN2_SERVICE : GEN1_SERVICE;
        uuid.putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits());
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {2, 0x01, 0x06, 17, 0x07});
        out.writeBytes(uuid.array());
        out.write(text.length + 1);
        out.write(0x09);
        out.writeBytes(text);
        return out.toByteArray();
    }

    /** The app called connectGatt: the adapter serves its GATT on this link and accepts it. */
    private void connected(BluetoothGatt gatt) {
        Link link = new Link(gatt);
        links.add(link);
        main.post(() -> shadowOf(gatt).notifyConnection(device.getAddress()));
    }

    @Override
    public void close() {
        ticker.shutdownNow();
    }

    /**
     * One GATT connection of the app: the services it discovers, and the app's callback, which
     * the adapter stands between to see the writes.
     */
    private class Link extends BluetoothGattCallback {

        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic command;
        BluetoothGattCharacteristic processData;
        BluetoothGattCharacteristic heartbeat;
        final Set<BluetoothGattCharacteristic> notifying = new CopyOnWriteArraySet<>();
        volatile boolean synced;

        Link(BluetoothGatt gatt) {
            this.gatt = gatt;
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            app = shadow.getGattCallback();
            shadow.setGattCallback(this);

            BluetoothGattService access = new BluetoothGattService(GENERIC_ACCESS, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic name = new BluetoothGattCharacteristic(DEVICE_NAME,
                    BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
            name.setValue(serial.getBytes(StandardCharsets.UTF_8));
            access.addCharacteristic(name);
            shadow.addDiscoverableService(access);

            BluetoothGattService iofly;
            if (generation == 1) {
                iofly = new BluetoothGattService(GEN1_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
                command = characteristic(iofly, GEN1_CHARACTERISTIC, true);
            } else {
                iofly = new BluetoothGattService(GEN2_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
                command = characteristic(iofly, GEN2_COMMAND, true);
                processData = characteristic(iofly, GEN2_PROCESS_DATA, false);
                heartbeat = characteristic(iofly, GEN2_HEARTBEAT, false);
            }
            shadow.addDiscoverableService(iofly);
        }

        private BluetoothGattCharacteristic characteristic(BluetoothGattService service, UUID uuid, boolean write) {
            int properties = BluetoothGattCharacteristic.PROPERTY_NOTIFY
                    | (write ? BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE : 0);
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                    write ? BluetoothGattCharacteristic.PERMISSION_WRITE : 0);
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
            shadowOf(gatt).allowCharacteristicNotification(characteristic);
            return characteristic;
        }

        /** A frame from the protocol goes out on the characteristic its kind belongs to. */
        void send(byte[] frame) {
            if (generation == 1 && !synced) {
                return;
            }
            if (generation == 1) {
                notify(command, frame.length < 20 ? Arrays.copyOf(frame, 20) : frame);
            } else if (frame[0] == 0x03) {
                notify(processData, Arrays.copyOfRange(frame, 5, frame.length));
            } else if (frame[0] == 0x30) {
                notify(heartbeat, frame);
            } else {
                notify(command, frame);
            }
        }

        /** Posted to the main looper, where the platform calls the app's GATT callback. */
        void notify(BluetoothGattCharacteristic characteristic, byte[] value) {
            main.post(() -> {
                if (answering && notifying.contains(characteristic)) {
                    app.onCharacteristicChanged(gatt, characteristic, value);
                }
            });
        }

        /** What the app wrote: the protocol answers it; generation 1 first waits for SYNC. */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue().clone();
            app.onCharacteristicWrite(gatt, characteristic, status);
            if (!answering) {
                return;
            }
            if (generation == 1 && Arrays.equals(value, SYNC)) {
                synced = true;
            } else if (generation == 2 || synced) {
                protocol.handle(value, this::send);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notifying.add(descriptor.getCharacteristic());
            } else {
                notifying.remove(descriptor.getCharacteristic());
            }
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                links.remove(this);
            }
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }
    }
}
