/*
 * Describes a string data type from XML with a required encoding and a required fixed length,
 * added to the common SimpleDatatypeT fields. Both can be read and replaced through the interface
 * getters and setters.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IStringT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "StringT")
public class StringT extends SimpleDatatypeT implements IStringT {

    @Attribute(name = "encoding", required = true)
    protected String encoding;
    /**
     * Primitive short, so an instance built without parsing reports 0 until it is set.
     */
    @Attribute(name = "fixedLength", required = true)
    protected short fixedLength;

    @Override
    public short getFixedLength() {
        return fixedLength;
    }

    @Override
    public void setFixedLength(short value) {
        this.fixedLength = value;
    }

    @Override
    public String getEncoding(){
        return encoding;
    }

    @Override
    public void setEncoding(String value){
        encoding = value;
    }


}
