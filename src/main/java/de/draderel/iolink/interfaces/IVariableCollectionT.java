/*
 * Holds a device's variables, standard variable references and optional direct parameter entries,
 * and looks a variable up by id. A standard variable collection is handed in through
 * setStdVariableCollection.
 */
package de.draderel.iolink.interfaces;

import java.util.List;

public interface IVariableCollectionT
{
	IVariableT getVariableItem(String variableId);

	// <group ref="{}VariableCollectionChoice" />
	List<IVariableT> getVariable();

	List<IStdVariableRefT> getStdVariableRef();

	// <xs:element name="DirectParameterOverlay" type="VariableT" minOccurs="0"/>
	IAbstractVariableT getDirectParameterOverlay();

	IAbstractVariableT getStdDirectParameterRef(); // <xs:element name="StdDirectParameterRef"
													// type="VariableT" minOccurs="0"/>

	void setStdVariableCollection(IIODDStandardVariableCollectionT newStandardCollection);

}
