/*
 * Process data display information tied to a record item through a settable short subindex.
 */
package de.draderel.iolink.interfaces;

public interface IProcessDataRecordItemInfoT extends IProcessDataInfoT
{

	public short getSubindex();
	public void setSubindex(short value);

}
