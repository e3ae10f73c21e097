/*
 * Maps display-format strings to constants, with Dec_x carrying the number parsed from a "Dec."
 * string.
 */
package de.draderel.iofly.android.models.parameters;

/***
 * Dieses enum beschreibt das Anzeigeformat eines Prozesswerts.
 * Mögliche Werte: Dec, Hex, Bin, Button, Event, MinCycleTime, MasterCycleTime,Dec.x
 */
public enum EDisplayFormat {
    Dec("Dec"),
    Hex("Hex"),
    Bin("Bin"),
    Button("Button"),
    Event("Event"),
    MinCycleTime("MinCycleTime"),
    MasterCycleTime("MasterCycleTime"),
    Dec_x("Dec.x");

    /**
     * Mutable and shared by every use of Dec_x, so it holds what the latest getByString call
     * parsed.
     */
    public int x = 0;

    private final String value;

    EDisplayFormat(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static EDisplayFormat getByString(String string) {
        if (string == null || string.isEmpty())
            return null;
        // For example, "Dec.3" sets x to 3, but "Dec.a" fails to parse and leaves x as it was;
        // other strings go to valueOf, which throws for unknown names.
        if (string.startsWith("Dec.")) {
            EDisplayFormat dec_x = Dec_x;
            try {
                dec_x.x = Integer.parseInt(string.substring(4));
            } catch (Throwable t) {
            }
            return dec_x;
        } else
            return valueOf(string);
    }
}
