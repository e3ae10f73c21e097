package de.draderel.iolink.interfaces;

/**
 * Variable with a required index; xs:unsignedInt values above 2147483647 do not fit in the int.
 */
public interface IVariableT extends IAbstractVariableT
{
    // <xs:element name="DatatypeRef" type="DatatypeRefT"/>
    // <xs:element name="Datatype" type="DatatypeT"/>
    @Override
    public IDatatypeT getDatatype();

    // <xs:attribute name="Index" type="xs:unsignedInt" use="required"/>
    int getIndex();

    void setIndex(int index);

    @Override
    // <group ref="{}AbstractVariable"/>
    public IAccessRightsT getAccessRights();
}
