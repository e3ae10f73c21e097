package de.draderel.iolink.interfaces;

/**
 * Menus are reached by integer position only; there is no lookup by id here.
 */
public interface IMenuCollectionT
{
    // <xs:element type="MenuT" maxOccurs="unbounded" />
    public IMenuT get(int i);
}
