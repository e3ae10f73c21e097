/*
 * Marks a time span data type in XML; it adds no fields and takes all of its mapping from
 * SimpleDatatypeT.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.ITimeSpanT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "TimeSpanT")
public class TimeSpanT extends SimpleDatatypeT implements ITimeSpanT {
}
