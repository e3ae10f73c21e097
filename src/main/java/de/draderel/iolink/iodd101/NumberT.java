package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.INumberT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Describes the generic simple data type number.
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
@Element(name = "NumberT")
public abstract class NumberT extends SimpleDatatypeT implements INumberT {

}
