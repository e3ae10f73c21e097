/*
 * Adds a required subindex attribute to the inherited gradient, offset, unitCode and displayFormat
 * attributes, so one set of such attributes applies to a single record item; lenient reading skips
 * unknown XML content.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IProcessDataRecordItemInfoT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(DefaultType.FIELD)
@Root(name="ProcessDataRecordItemInfoT", strict = false)
public class ProcessDataRecordItemInfoT  
extends ProcessDataInfoT 
   implements IProcessDataRecordItemInfoT
{

    @Attribute(name="subindex", required=true)
    protected short subindex;

    @Override
    public short getSubindex() {
        return subindex;
    }

    @Override
	public void setSubindex(short value) {
        this.subindex = value;
    }

}
