/*
 * Enumeration of the two allowed character encodings, each with its XML spelling.
 */
package de.draderel.iolink.iodd101;

import org.simpleframework.xml.Element;

@Element(name = "CharacterEncodingT")
public enum CharacterEncodingT {

    UTF_8("UTF-8"),
    US_ASCII("US-ASCII");
    private final String value;

    CharacterEncodingT(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static CharacterEncodingT fromValue(String v) {
        for (CharacterEncodingT c : CharacterEncodingT.values()) {
            // The match is exact and case-sensitive, so "utf-8" is rejected with an
            // IllegalArgumentException carrying the input.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
