package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IMenuSetT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * <p>Java class for MenuSetT complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="MenuSetT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="IdentificationMenu" type="{http://www.io-link.com/IODD/2010/10}UIMenuRefSimpleT"/>
 *         &lt;element name="ParameterMenu" type="{http://www.io-link.com/IODD/2010/10}UIMenuRefSimpleT" minOccurs="0"/>
 *         &lt;element name="ObservationMenu" type="{http://www.io-link.com/IODD/2010/10}UIMenuRefSimpleT" minOccurs="0"/>
 *         &lt;element name="DiagnosisMenu" type="{http://www.io-link.com/IODD/2010/10}UIMenuRefSimpleT" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@Default(DefaultType.FIELD)
public class MenuSetT
    implements IMenuSetT {

    /**
     * IdentificationMenu is the only menu reference that must be present when parsing. The setter
     * still accepts null.
     */
    @Element(name = "IdentificationMenu", required = true)
    protected UIMenuRefSimpleT identificationMenu;
    /**
     * ParameterMenu, ObservationMenu and DiagnosisMenu are optional, so their getters return null
     * when the element was absent. Callers must check before use.
     */
    @Element(name = "ParameterMenu", required = false)
    protected UIMenuRefSimpleT parameterMenu;
    @Element(name = "ObservationMenu", required = false)
    protected UIMenuRefSimpleT observationMenu;
    @Element(name = "DiagnosisMenu", required = false)
    protected UIMenuRefSimpleT diagnosisMenu;

    /**
     * Gets the value of the identificationMenu property.
     */
    public UIMenuRefSimpleT getIdentificationMenu() {
        return identificationMenu;
    }

    /**
     * Sets the value of the identificationMenu property.
     */
    public void setIdentificationMenu(UIMenuRefSimpleT value) {
        // No null check, so this can clear the one menu reference that parsing requires.
        this.identificationMenu = value;
    }

    /**
     * Gets the value of the parameterMenu property.
     */
    public UIMenuRefSimpleT getParameterMenu() {
        return parameterMenu;
    }

    /**
     * Sets the value of the parameterMenu property.
     */
    public void setParameterMenu(UIMenuRefSimpleT value) {
        this.parameterMenu = value;
    }

    /**
     * Gets the value of the observationMenu property.
     */
    public UIMenuRefSimpleT getObservationMenu() {
        return observationMenu;
    }

    /**
     * Sets the value of the observationMenu property.
     */
    public void setObservationMenu(UIMenuRefSimpleT value) {
        this.observationMenu = value;
    }

    /**
     * Gets the value of the diagnosisMenu property.
     */
    public UIMenuRefSimpleT getDiagnosisMenu() {
        return diagnosisMenu;
    }

    /**
     * Sets the value of the diagnosisMenu property.
     */
    public void setDiagnosisMenu(UIMenuRefSimpleT value) {
        this.diagnosisMenu = value;
    }
}
