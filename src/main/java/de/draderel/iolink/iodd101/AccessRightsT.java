/*
 * Access rights enumeration with three values: read-only, read-write and write-only. Each constant
 * keeps its XML text, and the predicates are worked out from the constant itself.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IAccessRightsT;

import org.simpleframework.xml.Element;

@Element(name = "AccessRightsT")
public enum AccessRightsT implements IAccessRightsT {

    ro("ro"),
    rw("rw"),
    wo("wo");
    private final String value;

    AccessRightsT(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public Boolean isWritable() {
        // fromValue(value) maps the constant's own text back to itself. So rw counts as both
        // writable and readable, while ro is only readable and wo is only writable.
        return  (this.fromValue(value) == wo || this.fromValue(value) == rw);
    }

    public Boolean isReadable() {
        return  (this.fromValue(value) == ro || this.fromValue(value) == rw);
    }

    public Boolean isWriteOnly() {
        return  (this.fromValue(value) == wo);
    }

    public Boolean isReadOnly() {
        return  (this.fromValue(value) == ro);
    }

    public static AccessRightsT fromValue(String v) {
        for (AccessRightsT c : AccessRightsT.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown text, such as "RW", throws an IllegalArgumentException with that text as the
        // message.
        throw new IllegalArgumentException(v);
    }

}
