package de.draderel.iolink.interfaces;

/**
 * Points to a text by id; the text itself is held by a language.
 */
public interface ITextRefT
{

	// <xs:attribute name="TextId" type="xs:string" use="required"/>
	String getTextId();
	void setTextId(String valueNew);

}
