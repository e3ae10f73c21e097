/*
 * Adds nothing to WireT; it only gives the Wire3T root name with lenient field-based mapping.
 */
package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "Wire3T", strict = false)
@Default(DefaultType.FIELD)
public class Wire3T extends WireT
{
	
}
