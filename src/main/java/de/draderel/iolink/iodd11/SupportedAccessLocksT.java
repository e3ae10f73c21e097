package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * <p>
 * Java-Klasse für SupportedAccessLocksT complex type.
 * 
 */
@Root(name = "SupportedAccessLocksT", strict = false)
@Default(DefaultType.FIELD)
public class SupportedAccessLocksT {

	/**
	 * All four lock flags are required attributes, so a document missing any of them fails to
	 * read. There is no default for them.
	 */
	@Attribute(name = "parameter", required = true)
	protected boolean parameter;
	@Attribute(name = "dataStorage", required = true)
	protected boolean dataStorage;
	@Attribute(name = "localParameterization", required = true)
	protected boolean localParameterization;
	/**
	 * As primitives, flags that are never set on an object built in code read as false.
	 */
	@Attribute(name = "localUserInterface", required = true)
	protected boolean localUserInterface;

	/**
	 * Ruft den Wert der parameter-Eigenschaft ab.
	 * 
	 */
	public boolean isParameter() {
		return parameter;
	}

	/**
	 * Legt den Wert der parameter-Eigenschaft fest.
	 * 
	 */
	public void setParameter(boolean value) {
		this.parameter = value;
	}

	/**
	 * Ruft den Wert der dataStorage-Eigenschaft ab.
	 * 
	 */
	public boolean isDataStorage() {
		return dataStorage;
	}

	/**
	 * Legt den Wert der dataStorage-Eigenschaft fest.
	 * 
	 */
	public void setDataStorage(boolean value) {
		this.dataStorage = value;
	}

	/**
	 * Ruft den Wert der localParameterization-Eigenschaft ab.
	 * 
	 */
	public boolean isLocalParameterization() {
		return localParameterization;
	}

	/**
	 * Legt den Wert der localParameterization-Eigenschaft fest.
	 * 
	 */
	public void setLocalParameterization(boolean value) {
		this.localParameterization = value;
	}

	/**
	 * Ruft den Wert der localUserInterface-Eigenschaft ab.
	 * 
	 */
	public boolean isLocalUserInterface() {
		return localUserInterface;
	}

	/**
	 * Legt den Wert der localUserInterface-Eigenschaft fest.
	 * 
	 */
	public void setLocalUserInterface(boolean value) {
		this.localUserInterface = value;
	}

}
