/*
 * Holds a device's variables and its references to standard variables, filled from XML by Simple
 * XML through the field annotations. Id lookups search the device's own variables first. Only when
 * a standard variable collection has been attached through setStdVariableCollection do they also
 * search the referenced standard variables, so that attachment must happen before getVariableItem
 * can resolve such ids. getVariableName builds a localized name on top of that lookup. The list
 * getters create their backing lists lazily and return new lists typed to the interfaces.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IIODDStandardVariableCollectionT;
import de.draderel.iolink.interfaces.IIODDStandardVariableT;
import de.draderel.iolink.interfaces.IStdVariableRefT;
import de.draderel.iolink.interfaces.IVariableCollectionT;
import de.draderel.iolink.interfaces.IVariableT;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The data item <VariableCollectionT> holds the variables and the references
 * to standard variables of a device.
 *
 */
@Default(DefaultType.FIELD)
@Root
public class VariableCollectionT extends CollectionT implements IVariableCollectionT {

	/**
	 * Each inline <Variable> child becomes one entry; when none is present the field stays null
	 * until a getter creates an empty list.
	 */
	@ElementList(inline=true, entry="Variable", required=false)
	protected List<VariableT> variable;

	@ElementList(inline=true, entry="StdVariableRef", required=false)
	protected List<StdVariableRefT> stdVariableRef;

	@Element(name="StdDirectParameterRef", required=false)
	protected AbstractVariableT stdDirectParameterRef;

	/**
	 * Optional element with the standard variable definitions that getVariableItem searches when
	 * resolving StdVariableRef ids.
	 */
	@Element(required=false)
	private IODDStandardVariableCollectionT stdvars;

	/**
	 * Only the concrete IODDStandardVariableCollectionT is stored; any other implementation, or
	 * null, is ignored and the previous value stays.
	 */
	public void setStdVariableCollection(IIODDStandardVariableCollectionT vars) {
		if(vars instanceof IODDStandardVariableCollectionT) {
			stdvars = (IODDStandardVariableCollectionT) vars;
		}
	}
	public List<IStdVariableRefT> getStdVariableRef() {
		if (this.stdVariableRef == null) {
			this.stdVariableRef = new ArrayList<StdVariableRefT>();
		}
		
		// A new list is built, so adding to or removing from the returned list does not change
		// this collection.
		List<IStdVariableRefT> ret = new ArrayList<IStdVariableRefT>();
		Iterator<StdVariableRefT> i = stdVariableRef.iterator();
		while(i.hasNext()) {
			ret.add((IStdVariableRefT) i.next());
		}
		
		return ret;
	}

	public AbstractVariableT getStdDirectParameterRef() {
		return stdDirectParameterRef;
	}

	/**
	 * Overlays of the standard direct parameters; not supported, always null.
	 */
	public AbstractVariableT getDirectParameterOverlay() {
		return null;
	}
	
	public void setStdDirectParameterRef(AbstractVariableT stdDirectParameterRef) {
		this.stdDirectParameterRef = stdDirectParameterRef;
	}

	
	public List<IVariableT> getVariable() {
		if (this.variable == null) {
			this.variable = new ArrayList<VariableT>();
		}

		// Copies into a fresh interface-typed list; changes to the returned list do not reach the
		// variable field.
		List<IVariableT> ret = new ArrayList<IVariableT>();
		Iterator<VariableT> i = variable.iterator();
		while(i.hasNext()) {
			ret.add((IVariableT) i.next());
		}
		
		return ret;
	}
	
	public VariableT getVariableItem(String id) {
		// Called only for its side effect of making sure variable is non-null before it is
		// iterated.
		getVariable();
		Iterator<VariableT> i = variable.iterator();
		while(i.hasNext()) {
			VariableT var = i.next();
			// The first own variable with an equal id wins, even when a standard reference has the
			// same id.
			if( var.getId().equals(id) ) {
				return var;
			}
		}
		
		// fall back to the referenced standard variables, applying the reference's default value
		if(stdvars != null && stdVariableRef != null) {
			Iterator<StdVariableRefT> si = stdVariableRef.iterator();
			while(si.hasNext()) {
				StdVariableRefT vref = si.next();
				// The standard collection is searched only when a reference with this id exists in
				// stdVariableRef.
				if( vref.getId().equals(id)) {
					List<IIODDStandardVariableT> vars = stdvars.getVariable();
					Iterator<IIODDStandardVariableT> ii = vars.iterator();
					while(ii.hasNext()) {
						IIODDStandardVariableT var = ii.next();
						if(var.getId().equals(id)) {
							// The standard variable object itself is changed, not a copy, so its
							// default value stays set to this reference's value afterwards.
							var.setDefaultValue(vref.getDefaultValue());
							return (VariableT) var;
						}
					}
				}
			}
		}
		
		// Reached when the id matches no own variable and no reference that resolves in the
		// standard collection, or when stdvars was never set.
		return null;
	}
	
	public String getVariableName(String id, LanguageT lang) {
		
		VariableT var = this.getVariableItem(id);
		// An unknown id yields an empty string rather than null, so callers can display the result
		// directly.
		if(var == null) {
			return "";
		}
		
		return lang.getTextAsString(var.getName().getTextId());
	}
}
