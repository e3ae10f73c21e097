package ioflyadapter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for an iO-Fly adapter with one IO-Link sensor attached: the adapter's command
 * protocol and the state it keeps, apart from any transport. A transport hands each received
 * frame to {@link #handle} and sends what comes out on the given sink; it calls {@link #tick}
 * periodically for what the adapter sends on its own (process data in, heart beat).
 *
 * Frames: a reply is the command code, its length, an error byte (0 = ok, otherwise a signed
 * error code), three bytes echoed from the request (ISDU: index low, index high, subindex),
 * the payload offset and total, then at most maxData payload bytes. Longer payloads go out in
 * several frames. Written payloads may arrive in several chunks; they are merged at their offsets
 * and acknowledged once complete.
 */
public class AdapterProtocol {

    public interface Sink {
        void send(byte[] frame);
    }

    static final int ISDU_ERROR = -9;

    private final int maxData;
    /** Direct parameter pages 1 and 2 (ISDU index 0 and 1), 16 bytes each. */
    private final byte[] directParameters = new byte[32];
    /** ISDU values by index and subindex. */
    private final Map<Integer, byte[]> isdu = new HashMap<>();
    /** Adapter settings by command code: Wi-Fi mode, name, SSID, key, password, auth, channel, versions. */
    private final Map<Integer, byte[]> settings = new HashMap<>();
    /** Settings written and not yet activated; the Wi-Fi activation makes them the settings. */
    private final Map<Integer, byte[]> staged = new HashMap<>();
    /** Command codes answered with an error code, by code. */
    private final Map<Integer, Integer> refused = new HashMap<>();
    /** Chunked writes in progress, by command code (ISDU: code, index and subindex). */
    private final Map<Integer, byte[]> pendingWrites = new HashMap<>();
    private final Map<Integer, boolean[]> pendingParts = new HashMap<>();
    private final byte[] processDataIn;
    private byte[] processDataOut;
    private int dlMode = 0x99;
    private int processDataCounter;
    private int ticks;

    /**
     * @param maxData the most payload bytes one reply frame carries
     */
    public AdapterProtocol(int vendorId, long deviceId, String productId, int processDataInLength, int processDataOutLength, int maxData) {
        this.maxData = maxData;
        directParameters[7] = (byte) (vendorId >> 8);
        directParameters[8] = (byte) vendorId;
        directParameters[9] = (byte) (deviceId >> 16);
        directParameters[10] = (byte) (deviceId >> 8);
        directParameters[11] = (byte) deviceId;
        setIsdu(19, 0, productId.getBytes(StandardCharsets.UTF_8));
        processDataIn = new byte[processDataInLength];
        processDataOut = new byte[processDataOutLength];
        settings.put(0x10, new byte[] {1});
        settings.put(0x11, "iO-Fly".getBytes(StandardCharsets.UTF_8));
        settings.put(0x12, "iofly-net".getBytes(StandardCharsets.UTF_8));
        settings.put(0x15, "secret".getBytes(StandardCharsets.UTF_8));
        settings.put(0x16, "3".getBytes(StandardCharsets.UTF_8));
        settings.put(0x17, "6".getBytes(StandardCharsets.UTF_8));
        settings.put(0x23, "HW 1.0".getBytes(StandardCharsets.UTF_8));
        settings.put(0x24, "SW 1.0".getBytes(StandardCharsets.UTF_8));
    }

    public synchronized void setIsdu(int index, int subindex, byte[] value) {
        isdu.put(isduKey(index, subindex), value.clone());
    }

    public synchronized byte[] getIsdu(int index, int subindex) {
        byte[] value = isdu.get(isduKey(index, subindex));
        return value == null ? null : value.clone();
    }

    /** The active value of an adapter setting, or null. */
    public synchronized byte[] getSetting(int code) {
        byte[] value = settings.get(code);
        return value == null ? null : value.clone();
    }

    /** From now on each request of this command code is answered with this error code. */
    public synchronized void refuse(int code, int error) {
        refused.put(code, error);
    }

    public synchronized byte[] getProcessDataOut() {
        return processDataOut.clone();
    }

    /** The number the process data in currently carries in its first two bytes. */
    public synchronized int getProcessDataCounter() {
        return processDataCounter;
    }

    public synchronized int getDlMode() {
        return dlMode;
    }

    public synchronized void setDlMode(int dlMode) {
        this.dlMode = dlMode;
    }

    /**
     * Called about every 100 ms by the transport: the process data in counts up and is pushed
     * every third tick, a heart beat goes out every tenth.
     */
    public synchronized void tick(Sink out) {
        ticks++;
        if (ticks % 3 == 0 && processDataIn.length > 0) {
            processDataCounter = (processDataCounter + 1) & 0xFFFF;
            processDataIn[0] = (byte) (processDataCounter >> 8);
            if (processDataIn.length > 1) {
                processDataIn[1] = (byte) processDataCounter;
            }
            sendChunked(out, 0x03, new byte[0], processDataIn);
        }
        if (ticks % 10 == 0) {
            out.send(new byte[] {0x30});
        }
    }

    /** Answers one received frame. */
    public synchronized void handle(byte[] frame, Sink out) {
        if (frame.length == 0 || (frame[0] & 0xFF) == 0xFF) {
            return; // empty, or the app's SYNC
        }
        int code = frame[0] & 0xFF;
        if (refused.containsKey(code)) {
            out.send(reply(code, refused.get(code), new byte[3], 0, 0, new byte[0]));
            return;
        }
        switch (code) {
            case 0x30:
                out.send(new byte[] {0x30});
                break;
            case 0x01:
                readDirectParameter(frame, out);
                break;
            case 0x04:
                isduTransport(frame, out);
                break;
            case 0x06:
                if (collect(0x06, frame, 2, 4)) {
                    processDataOut = Arrays.copyOf(pendingWrites.remove(0x06), processDataOut.length);
                    out.send(reply(0x06, 0, new byte[3], 0, 0, new byte[0]));
                }
                break;
            case 0x08:
                dlMode = frame[2] & 0xFF;
                out.send(reply(0x08, 0, new byte[3], 0, 0, new byte[0]));
                break;
            case 0x09:
                out.send(reply(0x09, 0, new byte[3], 0, 1, new byte[] {(byte) dlMode}));
                break;
            case 0x10: case 0x11: case 0x12: case 0x13: case 0x15: case 0x16: case 0x17:
                if (frame[2] == 0) {
                    sendChunked(out, code, new byte[3], settings.getOrDefault(code, new byte[0]));
                } else if (collect(code, frame, 3, 5)) {
                    staged.put(code, pendingWrites.remove(code));
                    out.send(reply(code, 0, new byte[3], 0, 0, new byte[0]));
                }
                break;
            case 0x14:
                settings.putAll(staged);
                staged.clear();
                out.send(reply(code, 0, new byte[3], 0, 0, new byte[0]));
                break;
            case 0x23: case 0x24:
                sendChunked(out, code, new byte[3], settings.get(code));
                break;
            default:
                break; // unknown commands (and the Leave) get no answer
        }
    }

    /** {@code 01 03 address}: one byte of the direct parameter pages. */
    private void readDirectParameter(byte[] frame, Sink out) {
        int address = frame[2] & 0xFF;
        if (address >= directParameters.length) {
            out.send(reply(0x01, ISDU_ERROR, new byte[] {frame[2], 0, 0}, 0, 0, new byte[0]));
            return;
        }
        out.send(reply(0x01, 0, new byte[] {frame[2], 0, 0}, 0, 1, new byte[] {directParameters[address]}));
    }

    /**
     * {@code 04 len idxLo idxHi sub read off total data}: read (read = 1) or write an ISDU value;
     * index 0 and 1 address the direct parameter pages one byte per subindex (1 to 16).
     */
    private void isduTransport(byte[] frame, Sink out) {
        int index = (frame[2] & 0xFF) | (frame[3] & 0xFF) << 8;
        int subindex = frame[4] & 0xFF;
        byte[] echo = {frame[2], frame[3], frame[4]};
        boolean read = frame[5] != 0;
        if (index <= 1) {
            int address = index * 16 + subindex - 1;
            if (subindex < 1 || subindex > 16) {
                out.send(reply(0x04, ISDU_ERROR, echo, 0, 0, new byte[0]));
            } else if (read) {
                out.send(reply(0x04, 0, echo, 0, 1, new byte[] {directParameters[address]}));
            } else {
                directParameters[address] = frame[8];
                out.send(reply(0x04, 0, echo, 0, 0, new byte[0]));
            }
            return;
        }
        Integer key = isduKey(index, subindex);
        if (!isdu.containsKey(key)) {
            out.send(reply(0x04, ISDU_ERROR, echo, 0, 0, new byte[0]));
        } else if (read) {
            sendChunked(out, 0x04, echo, isdu.get(key));
        } else if (collect(0x04 << 24 | key, frame, 6, 8)) {
            isdu.put(key, pendingWrites.remove(0x04 << 24 | key));
            out.send(reply(0x04, 0, echo, 0, 0, new byte[0]));
        }
    }

    /**
     * Merges one chunk of a write (offset at {@code offsetAt}, total after it, data from
     * {@code dataAt}) and tells whether the whole payload has arrived.
     */
    private boolean collect(int key, byte[] frame, int offsetAt, int dataAt) {
        int offset = frame[offsetAt] & 0xFF;
        int total = frame[offsetAt + 1] & 0xFF;
        byte[] data = pendingWrites.get(key);
        if (data == null || data.length != total || offset == 0) {
            data = new byte[total];
            pendingWrites.put(key, data);
            pendingParts.put(key, new boolean[total]);
        }
        boolean[] parts = pendingParts.get(key);
        for (int i = dataAt; i < frame.length && offset + i - dataAt < total; i++) {
            data[offset + i - dataAt] = frame[i];
            parts[offset + i - dataAt] = true;
        }
        for (boolean part : parts) {
            if (!part) {
                return false;
            }
        }
        pendingParts.remove(key);
        return true;
    }

    /**
     * Sends a payload in frames of at most maxData bytes. Process data in (0x03) has the shorter
     * header {@code 03 len 00 offset total}.
     */
    private void sendChunked(Sink out, int code, byte[] echo, byte[] payload) {
        int offset = 0;
        do {
            int n = Math.min(maxData, payload.length - offset);
            byte[] data = Arrays.copyOfRange(payload, offset, offset + n);
            if (code == 0x03) {
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(0x03);
                frame.write(5 + n);
                frame.write(0);
                frame.write(offset);
                frame.write(payload.length);
                frame.writeBytes(data);
                out.send(frame.toByteArray());
            } else {
                out.send(reply(code, 0, echo, offset, payload.length, data));
            }
            offset += n;
        } while (offset < payload.length);
    }

    private static byte[] reply(int code, int error, byte[] echo, int offset, int total, byte[] data) {
        byte[] frame = new byte[8 + data.length];
        frame[0] = (byte) code;
        frame[1] = (byte) frame.length;
        frame[2] = (byte) error;
        System.arraycopy(echo, 0, frame, 3, 3);
        frame[6] = (byte) offset;
        frame[7] = (byte) total;
        System.arraycopy(data, 0, frame, 8, data.length);
        return frame;
    }

    private static Integer isduKey(int index, int subindex) {
        return index << 8 | subindex;
    }
}
