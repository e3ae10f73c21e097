package de.draderel.iolink.interfaces;

import java.util.List;

/**
 * List of units; the schema requires at least one.
 */
public interface IUnitCollectionT extends ICollectionT
{
    // <xs:element name="Unit" type="UnitT" maxOccurs="unbounded"/>
    List<IUnitT> getUnit();
}
