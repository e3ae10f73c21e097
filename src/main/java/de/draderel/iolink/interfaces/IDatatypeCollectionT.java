/*
 * Holds the datatype definitions as a list and looks one up by its string id.
 */
package de.draderel.iolink.interfaces;

import java.util.List;

public interface IDatatypeCollectionT extends ICollectionT
{

    List<IDatatypeT> getDatatype();

    IDatatypeT getDatatypeFromId(String id);

}
