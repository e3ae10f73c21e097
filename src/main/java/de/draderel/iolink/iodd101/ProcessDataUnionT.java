package de.draderel.iolink.iodd101;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Describes a process data union data type.
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
@Element(name = "ProcessDataUnionT")
public class ProcessDataUnionT extends DatatypeT {

}
