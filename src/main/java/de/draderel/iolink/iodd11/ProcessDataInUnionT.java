/*
 * Concrete input-side variant of ProcessDataUnionT with no fields of its own; lenient reading
 * skips unknown XML content.
 */
package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(DefaultType.FIELD)
@Root(name="ProcessDataInUnionT", strict = false)
public class ProcessDataInUnionT extends ProcessDataUnionT {

}
