/*
 * Lists the standard variable definitions.
 */
package de.draderel.iolink.interfaces;

import java.util.List;

public interface IIODDStandardVariableCollectionT
{
    // <xs:element type="IODDStandardVariableT"/>
    public List<IIODDStandardVariableT> getVariable();

}
