package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IMenuSetT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Menu set of the user interface. Only IdentificationMenu is required, so reading fails without
 * it. The other three menus are optional and their getters return null when the document lacks
 * them.
 */
@Default(value = DefaultType.FIELD)
@Element(name = "MenuSetT")
public class MenuSetT implements IMenuSetT {
	/**
	 * The identificationMenu property.
	 * 
	 */
	@Element(name = "IdentificationMenu", required = true)
	protected UIMenuRefSimpleT identificationMenu;

	/**
	 * The parameterMenu property.
	 * 
	 */
	@Element(name = "ParameterMenu", required = false)
	protected UIMenuRefSimpleT parameterMenu;

	/**
	 * The observationMenu property.
	 * 
	 */
	@Element(name = "ObservationMenu", required = false)
	protected UIMenuRefSimpleT observationMenu;

	/**
	 * The diagnosisMenu property.
	 * 
	 */
	@Element(name = "DiagnosisMenu", required = false)
	protected UIMenuRefSimpleT diagnosisMenu;

	/**
	 * Gets the value of the identificationMenu property.
	 * 
	 */
	@Override
	public UIMenuRefSimpleT getIdentificationMenu() {
		// Not null on an instance read from XML, because the element is required. An instance
		// built in code holds null until the setter is called.
		return identificationMenu;
	}

	/**
	 * Sets the value of the identificationMenu property.
	 * 
	 */
	public void setIdentificationMenu(UIMenuRefSimpleT value) {
		this.identificationMenu = value;
	}

	/**
	 * Gets the value of the parameterMenu property.
	 * 
	 */
	@Override
	public UIMenuRefSimpleT getParameterMenu() {
		return parameterMenu;
	}

	/**
	 * Sets the value of the parameterMenu property.
	 * 
	 */
	public void setParameterMenu(UIMenuRefSimpleT value) {
		this.parameterMenu = value;
	}

	/**
	 * Gets the value of the observationMenu property.
	 * 
	 */
	@Override
	public UIMenuRefSimpleT getObservationMenu() {
		return observationMenu;
	}

	/**
	 * Sets the value of the observationMenu property.
	 * 
	 */
	public void setObservationMenu(UIMenuRefSimpleT value) {
		this.observationMenu = value;
	}

	/**
	 * Gets the value of the diagnosisMenu property.
	 * 
	 */
	@Override
	public UIMenuRefSimpleT getDiagnosisMenu() {
		return diagnosisMenu;
	}

	/**
	 * Sets the value of the diagnosisMenu property.
	 * 
	 */
	public void setDiagnosisMenu(UIMenuRefSimpleT value) {
		this.diagnosisMenu = value;
	}

}
