package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Connection of a device by cable.
 *
 */
@Default(DefaultType.FIELD)
@Element(name="CableConnectionT")
public class CableConnectionT extends ConnectionT {

}
