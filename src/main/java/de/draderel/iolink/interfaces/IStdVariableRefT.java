package de.draderel.iolink.interfaces;

import java.util.List;

/**
 * Reference to a standard variable by id; FixedLengthRestriction is a boxed Short so it can be
 * absent.
 */
public interface IStdVariableRefT extends IStdDataItemRefT
{
    // <xs:attribute name="Id" type="xs:string" use="required"/>
    public String getId();

    // <xs:element name="StdRecordItemRef" type="StdRecordItemRefT" maxOccurs="unbounded"
    // minOccurs="0"/>
    public List<IStdRecordItemRef> getStdRecordItemRef();

    // <xs:attribute name="FixedLengthRestriction" type="uint8"/>
    public Short getFixedLengthRestriction();

}
