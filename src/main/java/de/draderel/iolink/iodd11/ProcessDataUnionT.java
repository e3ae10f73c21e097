/*
 * Abstract base for the input and output union datatypes; declares no fields beyond those of
 * DatatypeT.
 */
package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(DefaultType.FIELD)
@Root(name="ProcessDataUnionT", strict = false)
public abstract class ProcessDataUnionT extends DatatypeT
{
	
}
