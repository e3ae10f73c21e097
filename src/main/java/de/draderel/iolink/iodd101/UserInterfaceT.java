/*
 * Maps the user interface section: one menu collection plus observer, maintenance and specialist
 * role menu sets, all required elements. getMenu and getMenuCollectionIndex search the
 * collection's menus by id, returning the menu itself or its position.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IMenuSetT;
import de.draderel.iolink.interfaces.IProcessDataRefCollectionT;
import de.draderel.iolink.interfaces.IUserInterfaceT;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "UserInterfaceT")
public class UserInterfaceT implements IUserInterfaceT {

    @Element(name = "MaintenanceRoleMenuSet", required = true)
    protected MenuSetT maintenanceRoleMenuSet;
    @Element(name = "MenuCollection", required = true)
    protected MenuCollectionT menuCollection;
    @Element(name = "ObserverRoleMenuSet", required = true)
    protected MenuSetT observerRoleMenuSet;
    @Element(name = "SpecialistRoleMenuSet", required = true)
    protected MenuSetT specialistRoleMenuSet;

    @Override
    public IProcessDataRefCollectionT getProcessDataRefCollection() {
        return null;
    }

    @Override
    public MenuCollectionT getMenuCollection() {
        return menuCollection;
    }

    public void setMenuCollection(MenuCollectionT value){
        menuCollection = value;
    }

    @Override
    public MenuSetT getObserverRoleMenuSet() {
        return observerRoleMenuSet;
    }

    public void setObserverRoleMenuSet(MenuSetT observerRoleMenuSet) {
        this.observerRoleMenuSet = observerRoleMenuSet;
    }

    @Override
    public MenuSetT getMaintenanceRoleMenuSet() {
        return maintenanceRoleMenuSet;
    }

    public void setMaintenanceRoleMenuSet(MenuSetT value){
        maintenanceRoleMenuSet = value;
    }

    @Override
    public IMenuSetT getSpecialistRoleMenuSet() {
        return specialistRoleMenuSet;
    }

    public void setSpecialistRoleMenuSet(MenuSetT specialistRoleMenuSet) {
        this.specialistRoleMenuSet = specialistRoleMenuSet;
    }

    @Override
    // Pega o menu pelo ID
    public MenuT getMenu(String id){
        List<MenuT> list = menuCollection.getMenu();
        for (MenuT menu : list){
            if (menu.getId().equals(id)){
                return menu;
            }
        }
        return null;
    }

    @Override
    // Pega o index de um menu na coleção
    public int getMenuCollectionIndex(String menuid){
        // Returns the zero-based position of the first matching menu, or -1 if none matches. For
        // menus with ids a, b, c and menuid c, n advances 0, 1, 2 and the loop stops with finde
        // true, giving 2. For menuid d, n runs out at 3 and -1 is returned.
        MenuCollectionT menuCollectionT = menuCollection;
        List<MenuT> list = menuCollectionT.getMenu();
        int n = 0;
        boolean finde = false;
        while (!finde && (n < list.size())){
            MenuT menuT = list.get(n);
            if (menuT.getId().equals(menuid)){
                finde = true;
            }else{
                n++;
            }
        }
        if (finde){
            return n;
        }else{
            return -1;
        }
    }

}
