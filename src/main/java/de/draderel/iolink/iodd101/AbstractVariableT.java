/*
 * Maps a variable description on top of the datatype fields of DataItemT. It holds a required
 * Name, an optional Description, access rights, a default value, a dynamic flag, a bit length and
 * inline RecordItemInfo entries. Getters supply defaults for absent values, and getNameText looks
 * up the name's text id through a LanguageT.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IAbstractVariableT;
import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.IRecordItemInfoT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Default(DefaultType.FIELD)
public class AbstractVariableT extends DataItemT implements IAbstractVariableT {
    @Element(name = "Name", required = true)
    protected TextRefT name;
    @Element(name = "Description", required = false)
    protected TextRefT description;
    @Attribute(name = "accessRights", required = true)
    protected AccessRightsT accessRights;
    @Attribute(name = "defaultValue", required = false)
    protected String defaultValue;
    @Attribute(name = "dynamic", required = false)
    protected Boolean dynamic;
    /**
     * The field is a primitive int, so an absent bitLength attribute reads back as 0, not null.
     */
    @Attribute(name = "bitLength", required = false)
    protected int bitLength;
    /**
     * The list is declared with the interface type, so type=RecordItemInfoT.class tells Simple XML
     * which class to build for each entry.
     */
    @ElementList(entry = "RecordItemInfo", inline = true, required = false, type=RecordItemInfoT.class)
    protected List<IRecordItemInfoT> recordItemInfo;

    public void setBitLength(int value){
        this.bitLength = value;
    }

    public int getBitLength() {
        return bitLength;
    }

    public List<IRecordItemInfoT> getRecordItemInfo() {
        // The list is created on first access and returned live, so callers can add entries
        // directly.
        if (this.recordItemInfo == null) {
            this.recordItemInfo = new ArrayList< IRecordItemInfoT >();
        }
        return this.recordItemInfo;
    }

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

    public AccessRightsT getAccessRights() {
        return accessRights;
    }

    public void setAccessRights(AccessRightsT value) {
        this.accessRights = value;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    public boolean isDynamic() {
        // An absent dynamic attribute counts as false.
        if (dynamic == null) {
            return false;
        } else {
            return dynamic;
        }
    }

    public void setDynamic(Boolean value) {
        this.dynamic = value;
    }

    @Override
    public String getNameText(ILanguageT lang) {
        String ret = null;
        // Only a LanguageT can resolve the text id. Any other ILanguageT, or null, gives a null
        // result.
        if (lang instanceof LanguageT) {
            LanguageT l = (LanguageT) lang;
            ret = l.getTextAsString(getName().getTextId());
        }
        return ret;
    }
}
