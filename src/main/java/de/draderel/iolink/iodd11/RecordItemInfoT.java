/*
 * Maps the attributes of a record item's info: a required subindex, an optional defaultValue and
 * two optional flags. The flags are stored as Boolean, so an absent attribute stays null, and the
 * is-getters turn null into false. Passing null to a flag setter restores that default.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IRecordItemInfoT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(DefaultType.FIELD)
@Root(name="RecordItemInfoT", strict = false)
public class RecordItemInfoT
   implements IRecordItemInfoT
{

    /**
     * Stored as a short, so the attribute text must parse as a whole number from -32768 to 32767.
     */
    @Attribute(name="subindex", required=true)
    protected short subindex;

    @Attribute(name="defaultValue", required=false)
    protected String defaultValue;

    @Attribute(name="modifiesOtherVariables", required=false)
    protected Boolean modifiesOtherVariables;

    @Attribute(name="excludedFromDataStorage", required=false)
    protected Boolean excludedFromDataStorage;

    @Override
    public short getSubindex() {
        return subindex;
    }

    public void setSubindex(short value) {
        this.subindex = value;
    }

    /**
     * Ruft den Wert der defaultValue-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    /**
     * Ruft den Wert der modifiesOtherVariables-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    @Override
    public boolean isModifiesOtherVariables() {
        // Null means the attribute was absent and reads as false. For example, no
        // modifiesOtherVariables attribute gives false, while modifiesOtherVariables="true" gives
        // true.
        if (modifiesOtherVariables == null) {
            return false;
        } else {
            return modifiesOtherVariables;
        }
    }

    public void setModifiesOtherVariables(Boolean value) {
        this.modifiesOtherVariables = value;
    }

    @Override
    public boolean isExcludedFromDataStorage() {
        // Same null-to-false rule as isModifiesOtherVariables, applied to excludedFromDataStorage.
        if (excludedFromDataStorage == null) {
            return false;
        } else {
            return excludedFromDataStorage;
        }
    }

    public void setExcludedFromDataStorage(Boolean value) {
        this.excludedFromDataStorage = value;
    }

}
