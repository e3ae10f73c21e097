/*
 * Collection of Event entries, read as repeated inline elements.
 */
package de.draderel.iolink.iodd101;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Default(DefaultType.FIELD)
@Element(name = "EventCollectionT")
public class EventCollectionT extends CollectionT {

    @ElementList(entry = "Event", inline = true, required = true)
    protected List<EventT> event;

    public List<EventT> getEvent() {
        // The list is created on first access and returned live. DeviceFunctionT reads and writes
        // the field itself instead of calling this method.
        if (event == null) {
            event = new ArrayList<EventT>();
        }
        return this.event;
    }
}
