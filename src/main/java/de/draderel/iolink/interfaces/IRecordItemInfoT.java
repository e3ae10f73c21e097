package de.draderel.iolink.interfaces;

/**
 * Settings for one record item of a variable, selected by subindex; both flags default to false.
 */
public interface IRecordItemInfoT
{
    // <xs:attribute name="Subindex" type="SubindexT"/>
    public short getSubindex();

    // <xs:attribute name="DefaultValue" type="xs:string"/>
    public String getDefaultValue();

    // <xs:attribute name="ModifiesOtherVariables" type="xs:boolean" default="false"/>
    public boolean isModifiesOtherVariables();

    // <xs:attribute name="ExcludedFromDataStorage" type="xs:boolean" default="false"/>
    public boolean isExcludedFromDataStorage();
}
