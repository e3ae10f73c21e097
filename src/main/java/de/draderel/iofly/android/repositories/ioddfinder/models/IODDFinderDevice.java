/*
 * Extends the general device model with description-file metadata; the offline load task fills
 * uploadDate in epoch milliseconds and sets indicationOfSource as a source marker.
 */
package de.draderel.iofly.android.repositories.ioddfinder.models;

import de.draderel.iofly.android.repositories.general.models.IODDDevice;

public class IODDFinderDevice extends IODDDevice {
    public String ioLinkRev;
    public long uploadDate;
    public String versionString;
    public String ioddStatus;
    public long ioddId;

    public long productVariantId;
    public boolean hasMoreVersions;
    public String productName;
    public String indicationOfSource;
}
