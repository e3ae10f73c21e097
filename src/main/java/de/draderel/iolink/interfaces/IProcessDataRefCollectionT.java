/*
 * Lists the user interface's references to process data.
 */
package de.draderel.iolink.interfaces;

import java.util.List;

public interface IProcessDataRefCollectionT
{

    public List<IProcessDataRefT> getProcessDataRef();

}
