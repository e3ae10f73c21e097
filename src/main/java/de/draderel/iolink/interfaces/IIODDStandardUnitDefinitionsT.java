package de.draderel.iolink.interfaces;

/**
 * Root of the standard unit definitions: the unit list plus texts for the unit names.
 */
public interface IIODDStandardUnitDefinitionsT
{

	// <xs:element name="UnitCollection" type="UnitCollectionT"/>
	IUnitCollectionT getUnitCollection();

	// <xs:element name="ExternalTextCollection" type="ExternalTextCollectionT"/>
	IExternalTextCollectionT getExternalTextCollection();

}
