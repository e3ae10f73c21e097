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
@Root(name = "ErrorType128T", strict = false)
public class ErrorType128T extends ErrorTypeT{

}
