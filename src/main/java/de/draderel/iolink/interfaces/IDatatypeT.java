/*
 * Base for every datatype, with a settable id and type string and a text-reference name.
 */
package de.draderel.iolink.interfaces;

public interface IDatatypeT {

	String getId();

	ITextRefT getName();

	String getType();

	void setId(String newValue);

	void setType(String value);

}
