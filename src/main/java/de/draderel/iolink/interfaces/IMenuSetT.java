package de.draderel.iolink.interfaces;

/**
 * Menu set of one user role; each of the four menus is optional and may be absent.
 */
public interface IMenuSetT
{
    // <xs:element name="ParameterMenu" type="UIMenuRefSimpleT" minOccurs="0"/>
    IUIMenuRefSimpleT getParameterMenu();

    // <xs:element name="ObservationMenu" type="UIMenuRefSimpleT" minOccurs="0"/>
    IUIMenuRefSimpleT getObservationMenu();

    // <xs:element name="DiagnosisMenu" type="UIMenuRefSimpleT" minOccurs="0"/>
    IUIMenuRefSimpleT getDiagnosisMenu();

    // <xs:element name="IdentificationMenu" type="UIMenuRefSimpleT" minOccurs="0"/>
    IUIMenuRefSimpleT getIdentificationMenu();
}
