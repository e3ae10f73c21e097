/*
 * Bundles the user interface, variable collection, datatype collection and process data list; menu
 * and UI reference lookups take this object as their source.
 */
package de.draderel.iolink.interfaces;

import java.util.List;

public interface IDeviceFunctionT
{

    IUserInterfaceT getUserInterface();

    IVariableCollectionT getVariableCollection();

    void setVariableCollection(IVariableCollectionT newValue);

    IDatatypeCollectionT getDatatypeCollection();

    List<IProcessDataT> getProcessDataCollection();

}
