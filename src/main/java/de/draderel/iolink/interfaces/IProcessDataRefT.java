/*
 * Points to process data by id and attaches display information for the whole item and for
 * individual record items by subindex.
 */
package de.draderel.iolink.interfaces;

import java.util.List;

public interface IProcessDataRefT
{
	String getProcessDataId();
	void setProcessDataId(String value);
	
	IProcessDataInfoT getProcessDataInfo();
	void setProcessDataInfo(IProcessDataInfoT value);
	
	List<IProcessDataRecordItemInfoT> getProcessDataRecordItemInfo();

}
