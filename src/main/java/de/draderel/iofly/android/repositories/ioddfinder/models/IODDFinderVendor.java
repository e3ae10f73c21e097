/*
 * Adds no members and gives the general vendor model its own type.
 */
package de.draderel.iofly.android.repositories.ioddfinder.models;

import de.draderel.iofly.android.repositories.general.models.Vendor;

public class IODDFinderVendor extends Vendor {
}
