/*
 * Keeps two independent optional lists, standard event references and event descriptions, each
 * filled from repeated inline elements. Both getters create an empty list when nothing was read,
 * then return that live list.
 */
package de.draderel.iolink.iodd11;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;

/**
 * List of events.
 * 
 *          
 */
@Default(DefaultType.FIELD)
public class EventCollectionT extends CollectionT {

    @ElementList(entry = "StdEventRef", inline = true, required = false)
    protected List<StdEventRefT> stdEventRef;
    @ElementList(entry = "Event", inline = true, required = false)
    protected List<EventDescT> event;

    // Gets a list of StdEventRefT objects
    public List<StdEventRefT> getStdEventRef() {
        // Null here means no StdEventRef element was read.
        if (stdEventRef == null) {
            stdEventRef = new ArrayList<>();
        }
        return this.stdEventRef;
    }

    // Gets a list of EventDescT objects
    public List<EventDescT> getEvent() {
        if (event == null) {
            event = new ArrayList<>();
        }
        return this.event;
    }
}
