/*
 * Abstract common base for value ranges, placed under AbstractValueT so ranges can share lists
 * with single values, as in UIntegerT.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IValueRangeT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "ValueRangeT")
public abstract class ValueRangeT extends AbstractValueT implements IValueRangeT {

}
