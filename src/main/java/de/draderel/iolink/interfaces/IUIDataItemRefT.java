package de.draderel.iolink.interfaces;

/**
 * UI reference to a data item by id, with its display info, button and access restriction.
 */
public interface IUIDataItemRefT extends IProcessDataInfoT
{
    //    <xs:element name="Button" type="ButtonT" minOccurs="0" maxOccurs="1"/>
    IButtonT getButton();

    // <xs:attribute name="ButtonValue" type="xs:hexBinary"/>
    String getButtonValue();

    // xs:attribute name="AccessRightRestriction" type="AccessRightsT"/>
    IAccessRightsT getAccessRightRestriction();

    // <xs:attribute name="VariableId" type="xs:string" use="required"/>
    String getVariableId();

    // Getting the variable if provided
    public IVariableT getDataItem(IDeviceFunctionT deviceFunction);

    /**
     * Name text of the referenced item in the given language, looked up through the device
     * function.
     */
    String getDataItemName(IDeviceFunctionT deviceFunction, ILanguageT lang);

}
