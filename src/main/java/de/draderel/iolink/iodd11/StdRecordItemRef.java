/*
 * Adds nothing to StdRecordItemRefT; it is the concrete class Simple XML builds for
 * StdRecordItemRef list entries.
 */
package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "")
public class StdRecordItemRef extends StdRecordItemRefT {

}
