/*
 * Device modes with their byte codes, plus lookups from the decimal text of a mode byte.
 */
package de.draderel.iofly.android.models.communication;

public enum IoFlyMode {
    mode_inactive((byte) 1),
    mode_com1((byte) 2),
    mode_com2((byte) 3),
    mode_com3((byte) 4),
    mode_comlost((byte) 5),
    mode_estabcom((byte) 6),
    mode_startup((byte) 7),
    mode_preoperate((byte) 8),
    /**
     * (byte) 153 is -103 and (byte) 152 is -104; getModeByValue matches the unsigned text, "153"
     * and "152", as ALGetDLMode decodes it.
     */
    mode_operate((byte) 153),
    mode_processdataoutputoperate((byte) 152);

    private final byte value;

    IoFlyMode(byte value) {
        this.value = value;
    }
    public byte getValue() {
        return value;
    }
    /**
     * Compares against the signed text form, which for these two codes is simply "1" and "5".
     */
    public static boolean isConnectionLost(String byteValue) {
        return String.valueOf(mode_inactive.getValue()).equals(byteValue) ||
                String.valueOf(mode_comlost.getValue()).equals(byteValue);
    }
    public static IoFlyMode getModeByValue (String byteValue) {
        for (IoFlyMode mode: IoFlyMode.values()) {
            // Masking with 0xFF gives the unsigned value, so "153" finds mode_operate while "-103"
            // finds nothing. An unknown or null string returns null.
            if (String.valueOf(mode.getValue() & 0xFF).equals(byteValue)) {
                return mode;
            }
        }
        return null;
    }
}
