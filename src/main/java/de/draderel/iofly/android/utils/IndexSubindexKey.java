/*
 * Immutable key pairing a 16-bit index and subindex, with equals and hashCode over both fields so
 * it can key hash maps and sets.
 */
package de.draderel.iofly.android.utils;

public class IndexSubindexKey {

    private final short index;
    private final short subindex;

    public IndexSubindexKey(short index, short subindex) {
        this.index = index;
        this.subindex = subindex;
    }

    /**
     * The int index is cast to short, keeping its low 16 bits (40000 becomes -25536). A null
     * subindex becomes 0, so such a key equals one built with subindex 0.
     */
    public IndexSubindexKey(int index, Integer subindex) {
        this.index = (short)index;
        if (subindex == null) {
            this.subindex = 0;
        } else {
            this.subindex = subindex.shortValue();
        }
    }

    public IndexSubindexKey(int index, Short subindex) {
        this.index = (short)index;
        if (subindex == null) {
            this.subindex = 0;
        } else {
            this.subindex = subindex;
        }
    }

    /**
     * Both arguments are unboxed, so neither may be null.
     */
    public IndexSubindexKey(Short index, Short subindex) {
        this.index = index;
        this.subindex = subindex;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IndexSubindexKey)) {
            return false;
        }

        IndexSubindexKey converted = (IndexSubindexKey)o;
        return this.index == converted.index && this.subindex == converted.subindex;
    }

    @Override
    public int hashCode() {
        // Combines both fields with the usual 17/31 scheme, consistent with equals.
        int hash = 17;
        hash = hash * 31 + Short.valueOf(this.index).hashCode();
        hash = hash * 31 + Short.valueOf(this.subindex).hashCode();
        return hash;
    }

    public short getIndex() {
        return index;
    }

    public short getSubindex() {
        return subindex;
    }

}
