/*
 * Holds one event definition that Simple XML maps field by field: a required name text reference,
 * numeric code and type string, plus an optional description, each with a plain getter and setter.
 */
package de.draderel.iolink.iodd101;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Definition of an IO-Link event.
 * 
 *          
 */
@Default(DefaultType.FIELD)
public class EventT {

    @Element(name = "Name", required = true)
    protected TextRefT name;
    /**
     * Optional, so it stays null when the element is missing.
     */
    @Element(name = "Description", required = false)
    protected TextRefT description;
    /**
     * Held as an int here, unlike the String code kept by StdEventRefT.
     */
    @Attribute(name = "code", required = true)
    protected int code;
    @Attribute(name = "type", required = true)
    protected String type;

    public TextRefT getName() {
        return name;
    }

    public void setName(TextRefT value) {
        this.name = value;
    }

    public TextRefT getDescription() {
        return description;
    }

    public void setDescription(TextRefT value) {
        this.description = value;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int value) {
        this.code = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }
}
