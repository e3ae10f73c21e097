package de.draderel.iolink.interfaces;

/**
 * One field of a record, placed by its subindex and bit offset inside the record.
 */
public interface IRecordItemT
{
    // <xs:choice>
    // <xs:element ref="SimpleDatatype"/>
    // <xs:sequence>
    // <xs:element name="DatatypeRef" type="DatatypeRefT"/>
    // </xs:sequence>
    // </xs:choice>
    public ISimpleDatatypeT getSimpleDatatype();

    /**
     * Per the schema choice, either the simple datatype or this reference describes the item.
     */
    public IDatatypeRefT getDatatypeRef();

    // <xs:element name="Name" type="TextRefT"/>
    public ITextRefT getName();

    /**
     * Name text for the given language.
     */
    public String getNameText(ILanguageT lang);

    // <xs:element name="Description" type="TextRefT" minOccurs="0"/>
    public ITextRefT getDescription();

    // <xs:element name="AccessRightRestriction" type="AccessRightsT" minOccurs="0"/>
    public IAccessRightsT getAccessRightRestriction();

    // <xs:element name="Subindex" type="SubindexT"/>
    public short getSubindex();

    //required
    // <xs:attribute name="BitOffset" type="xs:integer" use="required"/>
    public int getBitOffset();

}
