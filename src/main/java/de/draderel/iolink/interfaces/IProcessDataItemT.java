package de.draderel.iolink.interfaces;

/**
 * Process data item; BitLength is a uint8 in the schema, so 0 to 255.
 */
public interface IProcessDataItemT extends IDataItemT
{
    // xs:attribute name="BitLength" type="uint8" use="required"/>
    public int getBitLength();

	// xs:element name="Name" type="TextRefT" minOccurs="0"
    public ITextRefT getName();
	
}
