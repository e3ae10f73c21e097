package de.draderel.iolink.interfaces;

/**
 * Base for elements identified by an id, such as data items and process data.
 */
public interface IObjectT
{

	// <xs:attribute name="Id" type="xs:ID" use="required"/>
	String getId();

	void setId(String newId);

}
