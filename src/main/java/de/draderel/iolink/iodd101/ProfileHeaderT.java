package de.draderel.iolink.iodd101;

import java.math.BigInteger;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Describes the header elements of the ProfileHeader iso15745Profile structure.
 * 
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
@Element(name = "ProfileHeaderT")
public class ProfileHeaderT {

	/**
	 * The iso15745Reference property.
	 * 
	 */
	@Element(name = "ISO15745Reference", required = true)
	protected ISO15745Reference iso15745Reference;

	/**
	 * The profileClassID property.
	 * 
	 */
	@Element(name = "ProfileClassID", required = true)
	protected String profileClassID;

	/**
	 * The profileIdentification property.
	 * 
	 */
	@Element(name = "ProfileIdentification", required = true)
	protected String profileIdentification;

	/**
	 * The profileRevision property.
	 * 
	 */
	@Element(name = "ProfileRevision", required = true)
	protected String profileRevision;

	/**
	 * The profileName property.
	 * 
	 */
	@Element(name = "ProfileName", required = true)
	protected String profileName;

	/**
	 * The profileSource property.
	 * 
	 */
	@Element(name = "ProfileSource", required = true)
	protected String profileSource;

	/**
	 * All header fields are required elements, so reading fails if one is missing. On an instance
	 * built in code they stay null until set.
	 */
	public String getProfileIdentification() {
		return profileIdentification;
	}

	public void setProfileIdentification(String profileIdentification) {
		this.profileIdentification = profileIdentification;
	}

	public String getProfileRevision() {
		return profileRevision;
	}

	public void setProfileRevision(String profileRevision) {
		this.profileRevision = profileRevision;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getProfileSource() {
		return profileSource;
	}

	public void setProfileSource(String profileSource) {
		this.profileSource = profileSource;
	}

	/**
	 * Kept as plain text, not an enumeration, so any value the document carries is accepted
	 * unchecked.
	 */
	public String getProfileClassID() {
		return profileClassID;
	}

	public void setProfileClassID(String profileClassID) {
		this.profileClassID = profileClassID;
	}

	/**
	 * The nested reference block is required as well. The accessor names use capital ISO while the
	 * field is spelled iso15745Reference.
	 */
	public ISO15745Reference getISO15745Reference() {
		return iso15745Reference;
	}

	public void setISO15745Reference(ISO15745Reference iso15745Reference) {
		this.iso15745Reference = iso15745Reference;
	}

	/**
	 * Encapsulates the ISO15745 reference structure.
	 * 
	 * 
	 */
	@Default(value = DefaultType.FIELD)
	@Element(name = "")
	public static class ISO15745Reference {

		/**
		 * The iso15745Part property.
		 * 
		 */
		@Element(name = "ISO15745Part", required = true)
		protected BigInteger iso15745Part;

		/**
		 * The iso15745Edition property.
		 * 
		 */
		@Element(name = "ISO15745Edition", required = true)
		protected BigInteger iso15745Edition;

		/**
		 * The profileTechnology property.
		 * 
		 */
		@Element(name = "ProfileTechnology", required = true)
		protected String profileTechnology;

		/**
		 * Gets the value of the iso15745Part property.
		 * 
		 * @return possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getISO15745Part() {
			// Held as a BigInteger, so a number of any length parses. A caller narrowing with
			// intValue() keeps only the low 32 bits of larger values.
			return iso15745Part;
		}

		/**
		 * Sets the value of the iso15745Part property.
		 * 
		 * @param value
		 *            allowed object is {@link BigInteger }
		 * 
		 */
		public void setISO15745Part(BigInteger value) {
			this.iso15745Part = value;
		}

		/**
		 * Gets the value of the iso15745Edition property.
		 * 
		 * @return possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getISO15745Edition() {
			// Same handling as the part number. Compare with equals or compareTo, not ==, since
			// these are objects.
			return iso15745Edition;
		}

		/**
		 * Sets the value of the iso15745Edition property.
		 * 
		 * @param value
		 *            allowed object is {@link BigInteger }
		 * 
		 */
		public void setISO15745Edition(BigInteger value) {
			this.iso15745Edition = value;
		}

		/**
		 * Gets the value of the profileTechnology property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getProfileTechnology() {
			// Required free text. It is not checked against a fixed set of values.
			return profileTechnology;
		}

		/**
		 * Sets the value of the profileTechnology property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setProfileTechnology(String value) {
			this.profileTechnology = value;
		}

	}

}
