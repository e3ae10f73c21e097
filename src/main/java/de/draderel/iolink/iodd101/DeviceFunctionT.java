/*
 * Groups a device's function description: optional datatype and event collections, required
 * variable and process data collections, and the user interface. The getters unwrap the collection
 * objects into lists, and the setters write straight into those objects.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.IProcessDataT;
import de.draderel.iolink.interfaces.IVariableCollectionT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "DeviceFunctionT")
public class DeviceFunctionT implements IDeviceFunctionT {

    @Element(name = "DatatypeCollection", required = false)
    protected DatatypeCollectionT datatypeCollection;
    @Element(name = "VariableCollection", required = true)
    protected VariableCollectionT variableCollection;
    @Element(name = "ProcessDataCollection", required = true)
    protected ProcessDataCollectionT processDataCollection;
    @Element(name = "EventCollection", required = false)
    protected EventCollectionT eventCollection;
    @Element(name = "UserInterface", required = true)
    protected UserInterfaceT userInterface;

    public DatatypeCollectionT getDatatypeCollection() {
        return datatypeCollection;
    }

    public void setDatatypeCollection(DatatypeCollectionT value) {
        this.datatypeCollection = value;
    }

    @Override
    public VariableCollectionT getVariableCollection() {
        return variableCollection;
    }

    @Override
    public void setVariableCollection(IVariableCollectionT variableCollection) {
        // Only a VariableCollectionT is stored. Null or another implementation leaves the current
        // collection in place.
        if (variableCollection instanceof VariableCollectionT) {
            this.variableCollection = (VariableCollectionT) variableCollection;
        }
    }

    @Override
    public List<IProcessDataT> getProcessDataCollection() {
        // Copies the process data entries into a new interface-typed list, so the caller can't
        // change the stored collection through the result.
        List<IProcessDataT> ret = new ArrayList<>();
        for (IProcessDataT e: processDataCollection.getProcessData()) {
            ret.add(e);
        }
        return ret;
    }

    public void setProcessDataCollection(List<ProcessDataT> value) {
        // Replaces the list inside the existing process data collection object rather than
        // swapping in a new object. That collection must already be set.
        this.processDataCollection.processData = value;
    }

    /**
     * EventCollection is optional: without one the getter gives an empty list and the setter
     * creates it. They read and write its list directly, bypassing getEvent().
     */
    public List<EventT> getEventCollection() {
        return eventCollection != null ? eventCollection.event : new ArrayList<>();
    }

    public void setEventCollection(List<EventT> value) {
        // The collection is created on demand, even when value is null.
        if (eventCollection == null) {
            eventCollection = new EventCollectionT();
        }
        this.eventCollection.event = value;
    }

    public UserInterfaceT getUserInterface() {
        return userInterface;
    }

    public void setUserInterface(UserInterfaceT value) {
        this.userInterface = value;
    }

}
