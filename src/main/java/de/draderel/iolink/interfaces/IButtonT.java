package de.draderel.iolink.interfaces;

/**
 * Button for a data item; ButtonValue is required, the message and description are optional.
 */
public interface IButtonT
{
    // <xs:attribute name="ButtonValue" type="xs:string" use="required"/>
    public String getButtonValue();

    // <xs:element name="ActionStartedMessage" type="{}TextRefT" minOccurs="0" maxOccurs="1"/>
    public ITextRefT getActionStartedMessage();

    // <xs:element name="Description" type="{}TextRefT" minOccurs="0" maxOccurs="1"/>
    public ITextRefT getDescription();

}
