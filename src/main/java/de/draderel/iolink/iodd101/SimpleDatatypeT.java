package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.ISimpleDatatypeT;
import de.draderel.iolink.iodd101.converter.DatatypeConverter;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

/**
 * Base class of the simple data types; the concrete type is resolved by
 * {@link DatatypeConverter}.
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
@Root
@Convert(value = DatatypeConverter.class)
public abstract class SimpleDatatypeT extends DatatypeT implements ISimpleDatatypeT {

}
