/*
 * Wraps one required textId attribute that points at a text entry. Language objects turn that id
 * into text, as UIntegerT.textForValue does through getTextAsString.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.ITextRefT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

@Default(DefaultType.FIELD)
public  class TextRefT implements ITextRefT {

    @Attribute(name = "textId", required = true)
    protected String textId;

    @Override
    public String getTextId(){
        return textId;
    }

    @Override
    public void setTextId(String value){
        textId = value;
    }
}
