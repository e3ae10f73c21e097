package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Definition of a device specific error.
 * 
 *          
 */
@Default(DefaultType.FIELD)
@Root(name = "ErrorType129T", strict = false)
public class ErrorType129T extends ErrorTypeT{

}
