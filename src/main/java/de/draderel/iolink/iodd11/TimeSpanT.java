package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.ITimeSpanT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * <p>
 * Java-Klasse für TimeSpanT complex type.
 * 
 */
@Root(name = "TimeSpanT", strict = false)
@Default(DefaultType.FIELD)
public class TimeSpanT extends SimpleDatatypeT implements ITimeSpanT {

}
