/*
 * Holds an IODD variable collection as read by Simple XML: an optional direct parameter overlay,
 * references to standard variables, and device-specific variables. Lookups by id search the
 * collection's own variables first. They then resolve standard variable references against a
 * standard variable collection, which must be supplied through setStdVariableCollection
 * beforehand; without it only own variables are found. getVariableName builds on that lookup and
 * turns a found variable's name text id into text in a given language.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IAbstractVariableT;
import de.draderel.iolink.interfaces.IIODDStandardVariableCollectionT;
import de.draderel.iolink.interfaces.IIODDStandardVariableT;
import de.draderel.iolink.interfaces.IStdVariableRefT;
import de.draderel.iolink.interfaces.IVariableCollectionT;
import de.draderel.iolink.interfaces.IVariableT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "VariableCollectionT", strict = false)
@Default(DefaultType.FIELD)
public class VariableCollectionT extends CollectionT implements IVariableCollectionT 
{  
	@Element(name = "DirectParameterOverlay", required = false)
    protected AbstractVariableT directParameterOverlay;
    /**
     * References by id into the standard variable collection; each may carry a default value that
     * lookup copies onto the resolved standard variable.
     */
    @ElementList(entry = "StdVariableRef", inline = true, required = false)
    protected List<StdVariableRefT> stdVariableRef;
    /**
     * Device-specific variables, searched before any standard reference.
     */
    @ElementList(entry = "Variable", inline = true, required = false)
    protected List<VariableT> variable;
    /**
     * Standard variable collection used only to resolve stdVariableRef entries; it stays null
     * until setStdVariableCollection receives the concrete type.
     */
    @Element(required = false)
    private IODDStandardVariableCollectionT stdvars;

    @Override
    public void setStdVariableCollection(IIODDStandardVariableCollectionT collection)
    {
    	// Other implementations, and null, fail this check and leave the previous collection in
    	// place.
    	if (collection instanceof IODDStandardVariableCollectionT) {
    		stdvars = (IODDStandardVariableCollectionT) collection;
		}
    }
    
    /**
     * Gets the standard variable references.
     * 
     * <p>
     * Returns a new list holding the current entries; the backing list is
     * created on first access.
     */
    @Override
	public List<IStdVariableRefT> getStdVariableRef() 
	{
        if (this.stdVariableRef == null) {
            this.stdVariableRef = new ArrayList<StdVariableRefT>();
        }
        // Copying widens the element type to the interface, and adding to or removing from the
        // returned list does not change this collection.
        List<IStdVariableRefT> list = new ArrayList<>();
        for (IStdVariableRefT t : this.stdVariableRef) {
        	list.add(t);
        }
        return list;
    }

    /**
     * Gets the value of the directParameterOverlay property.
     */
    @Override
	public AbstractVariableT getDirectParameterOverlay() 
	{
        return directParameterOverlay;
    }

    /**
     * Sets the value of the directParameterOverlay property.
     */
    public void setDirectParameterOverlay(AbstractVariableT value) 
	{
        this.directParameterOverlay = value;
    }

    /**
     * Gets the variables.
     * 
     * <p>
     * Returns a new list holding the current entries; the backing list is
     * created on first access.
     */
    @Override
	public List<IVariableT> getVariable() 
	{
        if (this.variable == null) {
        	this.variable = new ArrayList<VariableT>();
        }
        List<IVariableT> list = new ArrayList<>();
        for (IVariableT v : this.variable) {
        	list.add(v);
        }
        return list;
    }

    @Override
	public VariableT getVariableItem(String id) 
	{
    	// Own variables win: the first one with a matching id is returned, even when a standard
    	// reference uses the same id.
    	if (variable != null) {
	    	for (VariableT variableT : variable) 
			{
				if (variableT.getId().equals(id)) {
					return variableT;
				}
			}
    	}
    	
        // Without a standard collection or references, nothing further can be resolved.
        if (stdvars == null || stdVariableRef == null) {
            return null;
        }

        // Resolve referenced standard variables and apply the reference's default value
        for (StdVariableRefT sv : stdVariableRef) 
        {
            if (sv.getId().equals(id)) {
                for (IIODDStandardVariableT v : stdvars.getVariable()) {
                    if (v.getId().equals(id)) {
                        // The reference's default value is written onto the standard variable
                        // before it is returned, so the caller sees the default this collection's
                        // reference specifies.
                        v.setDefaultValue(sv.getDefaultValue());
                        return (VariableT) v;
                    }
                }
            }
        }

        // Reached when no own variable matches and either no reference has the id or the standard
        // collection lacks it.
        return null;
	}
    
	public String getVariableName(String id, LanguageT lang)
    {
    	VariableT v = getVariableItem(id);
    	// An unknown id gives an empty string rather than null.
    	if (v == null)
    		return "";
    	// The name holds only a text id, which the given language turns into displayed text.
    	return lang.getTextAsString(v.getName().getTextId());
    }
    
	@Override
	public IAbstractVariableT getStdDirectParameterRef() 
	{
		return null;
	}
}
