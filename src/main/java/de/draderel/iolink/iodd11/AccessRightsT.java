/*
 * Maps the accessRights attribute text ro, rw and wo to constants and answers read and write
 * questions about them. Each query looks its own constant up again through fromValue on its stored
 * text.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IAccessRightsT;

import org.simpleframework.xml.Root;

/**
 * The variable attribute <accessRights> defines the read, write, write/read access of an object.
 *
 */
@Root(name = "AccessRightsT", strict = false)
public enum AccessRightsT implements IAccessRightsT {
  
  ro("ro"),
  rw("rw"),
  wo("wo");
  
  private final String value;
  
  AccessRightsT(String v) {
      value = v;
  }
  
	public String value() {
		return value;
	}

	/**
	 * The match is exact and case-sensitive: "RO" or null find no constant and throw
	 * IllegalArgumentException.
	 */
	public static AccessRightsT fromValue(String v) {
		for (AccessRightsT c : AccessRightsT.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

	/**
	 * For example rw gives isWritable true and isReadable true, while isWriteOnly and isReadOnly
	 * are both false.
	 */
	public Boolean isWritable() {
		if(fromValue(value) == wo 
				|| fromValue(value) == rw) {
			return true;
		}
		return false;
	}

	
	public Boolean isReadable() {
		if(fromValue(value) == ro 
				|| fromValue(value) == rw) {
			return true;
		}
		return false;
	}

	
	public Boolean isWriteOnly() {
		if(fromValue(value) == wo) {
			return true;
		}
		return false;
	}

	
	public Boolean isReadOnly() {
		if(fromValue(value) == ro) {
			return true;
		}
		return false;
	}
}
