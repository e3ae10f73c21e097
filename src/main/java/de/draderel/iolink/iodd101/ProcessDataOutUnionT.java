package de.draderel.iolink.iodd101;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Describes a process data output union data type.
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
@Element(name = "ProcessDataOutUnionT")
public class ProcessDataOutUnionT extends ProcessDataUnionT {

}
