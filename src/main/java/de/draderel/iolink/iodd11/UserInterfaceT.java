package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IMenuT;
import de.draderel.iolink.interfaces.IProcessDataRefCollectionT;
import de.draderel.iolink.interfaces.IUserInterfaceT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * <p>
 * Java-Klasse für UserInterfaceT complex type.
 * 
 */
@Default(DefaultType.FIELD)
public class UserInterfaceT implements IUserInterfaceT {

	@Element(name = "ProcessDataRefCollection", required = false, type = ProcessDataRefCollectionT.class)
	protected IProcessDataRefCollectionT processDataRefCollection;
	/**
	 * The collection and the three role menu sets are required, so a user interface missing any of
	 * them fails to read.
	 */
	@Element(name = "MenuCollection", required = true)
	protected MenuCollectionT menuCollection;
	@Element(name = "ObserverRoleMenuSet", required = true)
	protected MenuSetT observerRoleMenuSet;
	@Element(name = "MaintenanceRoleMenuSet", required = true)
	protected MenuSetT maintenanceRoleMenuSet;
	@Element(name = "SpecialistRoleMenuSet", required = true)
	protected MenuSetT specialistRoleMenuSet;

	/**
	 * Gets the value of the processDataRefCollection property.
	 * 
	 */
	@Override
	public IProcessDataRefCollectionT getProcessDataRefCollection() {
		return processDataRefCollection;
	}

	/**
	 * Sets the value of the processDataRefCollection property.
	 * 
	 */
	public void setProcessDataRefCollection(IProcessDataRefCollectionT value) {
		this.processDataRefCollection = value;
	}

	/**
	 * Gets the value of the menuCollection property.
	 * 
	 */
	@Override
	public MenuCollectionT getMenuCollection() {
		return menuCollection;
	}

	/**
	 * Sets the value of the menuCollection property.
	 * 
	 */
	public void setMenuCollection(MenuCollectionT value) {
		this.menuCollection = value;
	}

	/**
	 * Gets the value of the observerRoleMenuSet property.
	 * 
	 */
	@Override
	public MenuSetT getObserverRoleMenuSet() {
		return observerRoleMenuSet;
	}

	/**
	 * Sets the value of the observerRoleMenuSet property.
	 * 
	 */
	public void setObserverRoleMenuSet(MenuSetT value) {
		this.observerRoleMenuSet = value;
	}

	/**
	 * Gets the value of the maintenanceRoleMenuSet property.
	 * 
	 */
	@Override
	public MenuSetT getMaintenanceRoleMenuSet() {
		return maintenanceRoleMenuSet;
	}

	/**
	 * Sets the value of the maintenanceRoleMenuSet property.
	 * 
	 */
	public void setMaintenanceRoleMenuSet(MenuSetT value) {
		this.maintenanceRoleMenuSet = value;
	}

	/**
	 * Gets the value of the specialistRoleMenuSet property.
	 * 
	 */
	@Override
	public MenuSetT getSpecialistRoleMenuSet() {
		return specialistRoleMenuSet;
	}

	/**
	 * Sets the value of the specialistRoleMenuSet property.
	 * 
	 */
	public void setSpecialistRoleMenuSet(MenuSetT value) {
		this.specialistRoleMenuSet = value;
	}

	/**
	 * Linear scan that returns the first menu whose id equals id. menuCollection must be present,
	 * and every menu must have a non-null id.
	 */
	@Override
	public MenuT getMenu(String id) {
		/*
		 * Falls in Kollektion nicht vorhanden, einfach null zurück geben
		 */
		MenuT ret = null;
		// A null id never matches, because equals(null) is false, so it yields null rather than an
		// exception.
		for (MenuT m : menuCollection.getMenu()) {
			if (m.getId().equals(id)) {
				ret = m;
				break;
			}
		}
		return ret;
	}

	/**
	 * Returns the position of the first menu with this id in the menu list, or -1 when none
	 * matches. For example, the third menu gives 2.
	 */
	@Override
	public int getMenuCollectionIndex(String id) {
		// The size is read once before the loop, so the menu list is expected not to change during
		// the scan.
		int size = menuCollection.getMenu().size();
		int ret = -1;
		for (int i = 0; i < size; i++) {
			if (((IMenuT) menuCollection.getMenu().get(i)).getId().equals(id)) {
				ret = i;
				break;
			}
		}
		return ret;
	}
}
