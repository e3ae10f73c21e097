package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IIODDStandardVariableCollectionT;
import de.draderel.iolink.interfaces.IIODDStandardVariableT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;

@Default(DefaultType.FIELD)
public class IODDStandardVariableCollectionT extends CollectionT implements IIODDStandardVariableCollectionT
{
	/**
	 * Variable entries sit directly under the collection element, with no wrapper element.
	 */
	@ElementList(inline=true, required=true, entry="Variable")
	protected List<IODDStandardVariableT>	variable;

	/**
	 * Gets the value of the variable property.
	 * 
	 * <p>
	 * This accessor method returns a new list holding the current items.
	 * Adding to or removing from the returned list does not change this
	 * object.
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link IODDStandardVariableT }
	 * 
	 * 
	 */
	@Override
	public List<IIODDStandardVariableT> getVariable()
	{
		// Created on first access, so a missing list reads as empty.
		if (variable == null)
		{
			variable = new ArrayList<IODDStandardVariableT>();
		}
		// The values are copied because a List<IODDStandardVariableT> cannot be returned as a
		// List<IIODDStandardVariableT>. The variables in the copy are the same objects as in this
		// collection.
		List<IIODDStandardVariableT> variableList = new ArrayList<IIODDStandardVariableT>();
		for (IIODDStandardVariableT v : this.variable){
			variableList.add(v);
		}
		return variableList;
	}

}
