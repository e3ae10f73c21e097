/*
 * Marks a time data type in XML, adding nothing beyond the fields it inherits from
 * SimpleDatatypeT.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.ITimeT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "TimeT")
public class TimeT extends SimpleDatatypeT implements ITimeT {

   
}
