package de.draderel.iolink.iodd101;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Describes the stamp structure for IODD.
 * 
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
@Element(name = "StampT")
public class StampT {

	/**
	 * The checker property.
	 * 
	 */
	@Element(name = "Checker", required = true)
	protected Checker checker;
	/**
	 * The crc property.
	 * 
	 */
	@Attribute(name = "crc", required = true)
	protected long crc;

	/**
	 * Gets the value of the checker property.
	 * 
	 * @return possible object is {@link Checker }
	 * 
	 */
	public Checker getChecker() {
		// Required element, so this is not null after a read.
		return checker;
	}

	/**
	 * Sets the value of the checker property.
	 * 
	 * @param value
	 *            allowed object is {@link Checker }
	 * 
	 */
	public void setChecker(Checker value) {
		this.checker = value;
	}

	/**
	 * Gets the value of the crc property.
	 * 
	 */
	public long getCrc() {
		// Held as a long, so a checksum above Integer.MAX_VALUE, for example 3000000000, still
		// parses. It is stored as read and not verified here.
		return crc;
	}

	/**
	 * Sets the value of the crc property.
	 * 
	 */
	public void setCrc(long value) {
		this.crc = value;
	}

	/**
	 * Describes information about the used checking tool.
	 * 
	 * 
	 */
	@Default(value = DefaultType.FIELD)
	@Element(name = "")
	public static class Checker {

		/**
		 * The name property.
		 * 
		 */
		@Attribute(name = "name", required = true)
		protected String name;
		/**
		 * The version property.
		 * 
		 */
		@Attribute(name = "version", required = true)
		protected String version;

		/**
		 * Gets the value of the name property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getName() {
			// Both Checker attributes are required. The name is kept as plain text.
			return name;
		}

		/**
		 * Sets the value of the name property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setName(String value) {
			this.name = value;
		}

		/**
		 * Gets the value of the version property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getVersion() {
			// The version is plain text and is not parsed or compared here.
			return version;
		}

		/**
		 * Sets the value of the version property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setVersion(String value) {
			this.version = value;
		}

	}

}
