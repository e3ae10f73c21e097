/*
 * Maps one RecordItem element. It has required subindex and bitOffset attributes and a required
 * Name child, plus an optional Description, optional SimpleDatatype and DatatypeRef children, and
 * an optional accessRightRestriction attribute. RecordT.getRecordItem(int) finds these items by
 * comparing their subindex. getNameText resolves the Name text reference through a given language
 * object.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.IRecordItemT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Default(DefaultType.FIELD)
@Element(name="RecordItemT")
@Root(name="RecordItem")
public class RecordItemT 
   implements IRecordItemT
{

    /**
     * Primitive short; this is the key that RecordT.getRecordItem(int) matches against.
     */
    @Attribute(name="subindex", required=true)
    protected short subindex;

    /**
     * Primitive int, so an instance created in code without setBitOffset reports 0.
     */
    @Attribute(name="bitOffset", required=true)
    protected int bitOffset;

    @Element(name="Name", required=true)
    protected TextRefT name;
    
    @Element(name="Description", required=false)
    protected TextRefT description;
    
    @Element(name="SimpleDatatype", required=false)
    protected SimpleDatatypeT simpleDatatype;
    
    @Element(name="DatatypeRef", required=false)
    protected DatatypeRefT datatypeRef;

    /**
     * Optional attribute; when it is absent this stays null and getAccessRightRestriction returns
     * null.
     */
    @Attribute(name="accessRightRestriction", required=false)
    protected AccessRightsT accessRightRestriction;

    @Override
    public SimpleDatatypeT getSimpleDatatype() {
        return simpleDatatype;
    }

    public void setSimpleDatatype(SimpleDatatypeT value) {
        this.simpleDatatype = value;
    }

    @Override
    public DatatypeRefT getDatatypeRef() {
        return datatypeRef;
    }

    public void setDatatypeRef(DatatypeRefT value) {
        this.datatypeRef = value;
    }

    @Override
    public TextRefT getName() {
        return name;
    }

    public void setName(TextRefT value) {
        this.name = value;
    }

    @Override
    public TextRefT getDescription() {
        return description;
    }

    public void setDescription(TextRefT value) {
        this.description = value;
    }

    @Override
    public short getSubindex() {
        return subindex;
    }

    public void setSubindex(short value) {
        this.subindex = value;
    }

    @Override
    public int getBitOffset() {
        return bitOffset;
    }

    public void setBitOffset(int value) {
        this.bitOffset = value;
    }

    @Override
    public AccessRightsT getAccessRightRestriction() {
        return accessRightRestriction;
    }

    public void setAccessRightRestriction(AccessRightsT value) {
        this.accessRightRestriction = value;
    }

    @Override
    public String getNameText(ILanguageT language) {
		// Looks up the text for name.textId in the given language. It throws NullPointerException
		// if language is null or name was never set, for example on an instance built in code
		// without setName.
		return language.getTextAsString(name.textId);
    }

}
