package de.draderel.iolink.interfaces;

import java.util.List;

/**
 * Menu with a required id; its entries are untyped Objects mixing menu, record item and variable
 * references.
 */
public interface IMenuT
{
    // <xs:element name="Name" type="TextRefT" minOccurs="0"/>
    ITextRefT getName();

    // <xs:attribute name="Id" type="xs:ID" use="required"/>
    String getId();

    void setId(String value);

    /**
     * Name text for the given language.
     */
    String getNameAsString(ILanguageT lang);

    // <xs:element type="{}UIMenuRefT"/>
    // <xs:element type="{}RecordItemRefT"/>
    // <xs:element type="{}VariableRefT"/>
    List<Object> getVariableRefOrRecordItemRefOrMenuRef();

}
