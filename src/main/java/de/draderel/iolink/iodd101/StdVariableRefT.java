/*
 * Maps a variable reference from XML on top of what StdDataItemRefT carries: a required id, an
 * optional default value, an optional length restriction, and zero or more inline record item
 * references. Getters return the stored values, except the record item list, which is handed out
 * as a copy.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IStdRecordItemRef;
import de.draderel.iolink.interfaces.IStdVariableRefT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;

@Default(DefaultType.FIELD)
public class StdVariableRefT extends StdDataItemRefT implements IStdVariableRefT {

    @Attribute(name = "defaultValue", required = false)
    protected String defaultValue;
    /**
     * Boxed Short, so an attribute missing from the XML leaves this null instead of reading as
     * zero.
     */
    @Attribute(name = "fixedLengthRestriction", required = false)
    protected Short fixedLengthRestriction;
    @Attribute(name = "id", required = true)
    protected String id;
    /**
     * Each inline StdRecordItemRef entry is built as the concrete StdRecordItemRef class and
     * stored behind the interface type.
     */
    @ElementList(entry = "StdRecordItemRef", inline = true, required = false, type = StdRecordItemRef.class)
    protected List<IStdRecordItemRef> stdRecordItemRef;

    @Override
    public List<IStdRecordItemRef> getStdRecordItemRef() {
        // Fills a fresh list, so adding or removing items in the result leaves the parsed list
        // untouched. When no entries were read the field is null and an empty list comes back,
        // while the field itself stays null.
        List<IStdRecordItemRef> myList = new ArrayList<>();
        if (stdRecordItemRef != null) {
            for (IStdRecordItemRef item : stdRecordItemRef) {
                myList.add(item);
            }
        }
        return myList;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Short getFixedLengthRestriction() {
        return fixedLengthRestriction;
    }

    public void setFixedLengthRestriction(Short fixedLengthRestriction) {
        this.fixedLengthRestriction = fixedLengthRestriction;
    }
}
