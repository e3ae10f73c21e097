package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.ITimeT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * <p>
 * Java-Klasse für TimeT complex type.
 * 
 */
@Root(name = "TimeT", strict = false)
@Default(DefaultType.FIELD)
public class TimeT extends SimpleDatatypeT implements ITimeT {

}
