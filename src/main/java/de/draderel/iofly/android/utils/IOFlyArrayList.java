/*
 * An ArrayList whose toString wraps each element in brackets with no separator, e.g. [a][b], and
 * gives an empty string when the list is empty.
 */
package de.draderel.iofly.android.utils;

import java.util.ArrayList;

public class IOFlyArrayList<U> extends ArrayList<U> {

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (U u : this) {
            sb.append("[").append(u).append("]");
        }
        return sb.toString();
    }

}
