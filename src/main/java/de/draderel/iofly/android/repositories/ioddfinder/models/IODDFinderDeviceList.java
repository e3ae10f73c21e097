/*
 * Holds a list of devices under a single content field.
 */
package de.draderel.iofly.android.repositories.ioddfinder.models;

import java.util.ArrayList;

public class IODDFinderDeviceList {
    public ArrayList<IODDFinderDevice> content;
}
