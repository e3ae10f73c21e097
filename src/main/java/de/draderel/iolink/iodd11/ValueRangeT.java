/*
 * Abstract value-range type with no members of its own; it joins AbstractValueT to IValueRangeT,
 * and unknown XML content is ignored when reading.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IValueRangeT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "ValueRangeT", strict = false)
@Default(DefaultType.FIELD)
public abstract class ValueRangeT extends AbstractValueT implements IValueRangeT
{
    
}
