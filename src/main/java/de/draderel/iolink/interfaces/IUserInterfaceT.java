package de.draderel.iolink.interfaces;

/**
 * User interface: process data references, menus and three role-specific menu sets.
 */
public interface IUserInterfaceT
{

    // <xs:element name="ProcessDataRefCollection" type="ProcessDataRefCollectionT"/>
    IProcessDataRefCollectionT getProcessDataRefCollection();

    // <xs:element name="MenuCollection" type="MenuCollectionT"/>
    IMenuCollectionT getMenuCollection();

    // <xs:element name="SpecialistRoleMenuSet" type="RoleMenuSetT" default="None"/>
    IMenuSetT getSpecialistRoleMenuSet();

    // <xs:element name="ObserverRoleMenuSet" type="RoleMenuSetT" default="None"/>
    IMenuSetT getObserverRoleMenuSet();

    // <xs:element name="MaintenanceRoleMenuSet" type="RoleMenuSetT" default="None"/>
    IMenuSetT getMaintenanceRoleMenuSet();

    /**
     * Menu looked up by its id.
     */
    IMenuT getMenu(String menuId);

    /**
     * Position of the menu with this id in the menu collection.
     */
    int getMenuCollectionIndex(String menuId);

}
