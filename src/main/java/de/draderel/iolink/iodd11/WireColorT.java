/*
 * Lists the wire color codes; value and fromValue convert by exact constant name, and fromValue
 * rejects unknown text with IllegalArgumentException.
 */
package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Root;

@Root(name = "WireColorT", strict = false)
public enum WireColorT {

	BK,
    BN,
    RD,
    OG,
    YE,
    GN,
    BU,
    VT,
    GY,
    WH,
    PK,
    GD,
    TQ,
    SR;
	
    public String value() {
        return name();
    }

    public static WireColorT fromValue(String v) {
        return valueOf(v);
    }
}
