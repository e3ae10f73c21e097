package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.IProcessDataT;
import de.draderel.iolink.interfaces.IVariableCollectionT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Function block of a device. Features, VariableCollection, ProcessDataCollection and
 * UserInterface are required, so reading fails without them. DatatypeCollection,
 * ErrorTypeCollection and EventCollection may be null.
 */
@Default(DefaultType.FIELD)
@Element(name = "DeviceFunctionT")
public class DeviceFunctionT implements IDeviceFunctionT {

    @Element(name = "Features", required = true)
    protected FeaturesT features;

    @Element(name = "DatatypeCollection", required = false)
    protected DatatypeCollectionT datatypeCollection;

    @Element(name = "VariableCollection", required = true)
    protected VariableCollectionT variableCollection;

    @Element(name = "ProcessDataCollection", required = true)
    protected ProcessDataCollectionT processDataCollection;

    @Element(name = "ErrorTypeCollection", required = false)
    protected ErrorTypeCollectionT errorTypeCollection;

    @Element(name = "EventCollection", required = false)
    protected EventCollectionT eventCollection;

    @Element(name = "UserInterface", required = true)
    protected UserInterfaceT userInterface;

    /**
     * Gets the value of the features property.
     * 
     * @return
     *     possible object is
     *     {@link FeaturesT }
     *     
     */
    public FeaturesT getFeatures() {
        return features;
    }

    /**
     * Sets the value of the features property.
     * 
     * @param value
     *     allowed object is
     *     {@link FeaturesT }
     *     
     */
    public void setFeatures(FeaturesT value) {
        this.features = value;
    }

    /**
     * Gets the value of the datatypeCollection property.
     * 
     * @return
     *     possible object is
     *     {@link DatatypeCollectionT }
     *     
     */
    @Override
    public DatatypeCollectionT getDatatypeCollection() {
        // May be null, since DatatypeCollection is an optional element.
        return datatypeCollection;
    }

    /**
     * Sets the value of the datatypeCollection property.
     * 
     * @param value
     *     allowed object is
     *     {@link DatatypeCollectionT }
     *     
     */
    public void setDatatypeCollection(DatatypeCollectionT value) {
        this.datatypeCollection = value;
    }

    /**
     * Gets the value of the variableCollection property.
     * 
     * @return
     *     possible object is
     *     {@link VariableCollectionT }
     *     
     */
    @Override
    public VariableCollectionT getVariableCollection() {
        return variableCollection;
    }

    /**
     * Sets the value of the variableCollection property.
     * Values that are not a {@link VariableCollectionT } are ignored.
     * 
     * @param value
     *     allowed object is
     *     {@link VariableCollectionT }
     *     
     */
    @Override
    public void setVariableCollection(IVariableCollectionT value) {
        // A null argument also fails the instanceof test, so it leaves the current collection in
        // place.
        if (value instanceof VariableCollectionT) {
            this.variableCollection = (VariableCollectionT) value;
        }
    }

    /**
     * Gets the process data of the processDataCollection property.
     * 
     * @return
     *     a new list holding the process data entries
     *     
     */
    @Override
    public List<IProcessDataT> getProcessDataCollection() {
        List<IProcessDataT> temp = new ArrayList<>();
        
        // Dereferences processDataCollection directly, so the collection must already be set, as
        // the required element ensures after reading. The copy widens the element type and
        // detaches the result from the stored list.
        for (IProcessDataT processData : this.processDataCollection.processData) {
            temp.add(processData);
        }
        
        return temp;
    }

    /**
     * Sets the process data of the processDataCollection property.
     * 
     * @param value
     *     list of {@link ProcessDataT }
     *     
     */
    public void setProcessDataCollection(List<ProcessDataT> value) {
        // Replaces the list inside the existing collection object rather than the object itself,
        // so processDataCollection must be non-null. The given list is stored as passed, not
        // copied.
        this.processDataCollection.processData = value;
    }

    /**
     * Gets the value of the errorTypeCollection property.
     * 
     * @return
     *     possible object is
     *     {@link ErrorTypeCollectionT }
     *     
     */
    public ErrorTypeCollectionT getErrorTypeCollection() {
        return errorTypeCollection;
    }

    /**
     * Sets the value of the errorTypeCollection property.
     * 
     * @param value
     *     allowed object is
     *     {@link ErrorTypeCollectionT }
     *     
     */
    public void setErrorTypeCollection(ErrorTypeCollectionT value) {
        this.errorTypeCollection = value;
    }

    /**
     * Gets the value of the eventCollection property.
     * 
     * @return
     *     possible object is
     *     {@link EventCollectionT }
     *     
     */
    public EventCollectionT getEventCollection() {
        return eventCollection;
    }

    /**
     * Sets the value of the eventCollection property.
     * 
     * @param value
     *     allowed object is
     *     {@link EventCollectionT }
     *     
     */
    public void setEventCollection(EventCollectionT value) {
        this.eventCollection = value;
    }

    /**
     * Gets the value of the userInterface property.
     * 
     * @return
     *     possible object is
     *     {@link UserInterfaceT }
     *     
     */
    @Override
    public UserInterfaceT getUserInterface() {
        return userInterface;
    }

    /**
     * Sets the value of the userInterface property.
     * 
     * @param value
     *     allowed object is
     *     {@link UserInterfaceT }
     *     
     */
    public void setUserInterface(UserInterfaceT value) {
        this.userInterface = value;
    }
}
