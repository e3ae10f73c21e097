package de.draderel.iolink.interfaces;

import java.util.List;

/**
 * Reference to a standard item with an optional default and the permitted values.
 */
public interface IStdDataItemRefT
{
//    <xs:sequence>
//    <xs:element name="StdSingleValueRef" type="StdSingleValueRefT" maxOccurs="unbounded" minOccurs="0"/>
//    <xs:element name="StdValueRangeRef" type="StdValueRangeRefT"/>
//    <xs:element name="SingleValue" type="SingleValueT"/>
//    </xs:sequence>

    // <xs:attribute name="DefaultValue" use="optional">
    public String getDefaultValue();

    /**
     * Mixed list with all three entry kinds; callers must check each element's type.
     */
    public List<Object> getStdSingleValueRefOrStdValueRangeRefOrSingleValue();

    public List<IStdSingleValueRefT> getStdSingleValueRefs();
    public List<IStdValueRangeRefT> getStdValueRangeRefs();
    public List<ISingleValueT> getSingleValues();

}
