package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IStdRecordItemRef;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Represents a possible physical path from the root of the stdAccess data tree
 * up to a certain leaf element. The degree of freedom is defined by including
 * or excluding upper tree elements by referencing them.
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
@Element(name = "")
public class StdRecordItemRef extends StdRecordItemRefT implements IStdRecordItemRef {

}
