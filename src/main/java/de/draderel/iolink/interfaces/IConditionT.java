package de.draderel.iolink.interfaces;

/**
 * Condition on a variable value; Value is an unsigned byte, so 0 to 255 fits the short.
 */
public interface IConditionT
{
    // <xs:attribute name="Value" type="xs:unsignedByte" use="required"/>
    public short getValue();

    // <xs:attribute name="Subindex" type="SubindexT"/>
    public Short getSubindex();

    // <xs:attribute name="VariableId" type="xs:string"/>
    public String getVariableId();
}
