/*
 * Top of the standard definitions: a standard variable collection, shared datatypes and the
 * external texts they reference. The variable collection has the type that IVariableCollectionT
 * accepts through setStdVariableCollection.
 */
package de.draderel.iolink.interfaces;

public interface IIODDStandardDefinitionsT
{

    // <xs:element name="VariableCollection" type="IODDStandardVariableCollectionT"/>
    public IIODDStandardVariableCollectionT getVariableCollection();

    // <xs:element name="DatatypeCollection" type="DatatypeCollectionT"/>
    public IDatatypeCollectionT getDatatypeCollection();

    // <xs:element name="ExternalTextCollection" type="ExternalTextCollectionT"/>
    public IExternalTextCollectionT getExternalTextCollection();

}
