package de.draderel.iolink.interfaces;

import java.util.List;

/**
 * Float datatype whose allowed values mix single values and ranges in one list.
 */
public interface IFloat32T extends INumberT
{

    // <xs:sequence>
    // <xs:element name="SingleValue" type="Float32ValueT" maxOccurs="unbounded" minOccurs="0"/>
    // <xs:element name="ValueRange" type="Float32ValueRangeT" maxOccurs="unbounded" minOccurs="0"/>
    // </xs:sequence>
    public List<IAbstractValueT> getSingleValueOrValueRange();

}
