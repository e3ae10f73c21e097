/*
 * Lists the two allowed character encodings together with their attribute text, UTF-8 and
 * US-ASCII.
 */
package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Element;

/**
 * Character encoding of the language-related free text.
 *
 */
@Element(name="CharacterEncodingT")
public enum CharacterEncodingT {
  
  UTF_8("UTF-8"),
  US_ASCII("US-ASCII");
  
  private final String value;
  
  CharacterEncodingT(String v) {
      value = v;
  }
  
	public String value() {
		return value;
	}

	/**
	 * The match is exact on the hyphenated text: "UTF-8" gives UTF_8, while "UTF_8" or "utf-8"
	 * throw IllegalArgumentException.
	 */
	public static CharacterEncodingT fromValue(String v) {
		for (CharacterEncodingT c: CharacterEncodingT.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}
}
