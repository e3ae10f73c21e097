/*
 * Builds the menu tree's nodes. getRoleMenuSet picks a role's menu set and wraps it as the root,
 * and getMenuElement maps each raw menu object to its node class. The node classes call
 * getMenuElement again when asked for children, so the tree is built one level per getSubMenuItems
 * call.
 */
package de.draderel.iofly.android.models.views.menu;

import de.draderel.iolink.interfaces.IMenuSetT;
import de.draderel.iolink.interfaces.IRecordItemT;
import de.draderel.iolink.interfaces.IUIMenuRefT;
import de.draderel.iolink.interfaces.IUIRecordItemRefT;
import de.draderel.iolink.interfaces.IUIVariableRefT;
import de.draderel.iolink.interfaces.IUserInterfaceT;

import timber.log.Timber;

/**
 * A class to model the MenuItem Factory
 */
public class MenuItemFactory {

    /**
     * Role names are matched exactly and case-sensitively by the switch below.
     */
    private static final String ROLE_MAINTAINER = "Maintainer";
    private static final String ROLE_SPECIALIST = "Specialist";
    private static final String ROLE_OBSERVER = "Observer";

    /**
     * get the root of the menutree depending on a user-chosen role (getMenuSet)
     * @param userInterface
     * @param selectedRole
     * @return
     */
    public static IMenuItem getRoleMenuSet(IUserInterfaceT userInterface, String selectedRole) {

        IMenuSetT menuSet = null;
        // A switch on a String throws NullPointerException when selectedRole is null.
        switch(selectedRole){
            case ROLE_MAINTAINER:
                menuSet = userInterface.getMaintenanceRoleMenuSet();
                break;
            case ROLE_SPECIALIST:
                menuSet = userInterface.getSpecialistRoleMenuSet();
                break;
            case ROLE_OBSERVER:
            // Any unknown role shares the observer branch, e.g. "maintainer" in lower case gives
            // the observer menu set.
            default:
                menuSet = userInterface.getObserverRoleMenuSet();
                break;
        }

        IMenuItem meMenuSet = new MeMenuSet(menuSet);
        return meMenuSet;
    }

    /**
     * Returns the appropriate Subclass of MenuItem, depending on the objectType
     * @param menuElement
     * @return menuItem
     */
    public static IMenuItem getMenuElement(Object menuElement, IMenuItem menuParent){
        IMenuItem menuItem;
        // Checks run in this order, so an object implementing several of these interfaces gets the
        // first matching node class.
        if(menuElement instanceof IUIRecordItemRefT){

            IUIRecordItemRefT recordRef = (IUIRecordItemRefT) menuElement;
            menuItem = new MeRecordRef(recordRef, menuParent);
        }
        else if(menuElement instanceof IUIVariableRefT){
            IUIVariableRefT variableRef = (IUIVariableRefT) menuElement;

            menuItem = new MeVariableRef(variableRef, menuParent);
        }
        else if(menuElement instanceof IUIMenuRefT){
            IUIMenuRefT menuRef = (IUIMenuRefT) menuElement;

            menuItem = new MeMenuRef(menuRef, menuParent);
        }
        else if(menuElement instanceof IRecordItemT){
            IRecordItemT recordItem = (IRecordItemT) menuElement;
            menuItem = new MeRecord(recordItem, menuParent);

        }
        else{
            // Unknown types return null, and both MeMenuRef and MeVariableRef skip null results.
            Timber.e("MenuItem not identified (%s)", menuElement);
            menuItem = null;
        }
        return menuItem;
    }


    public static void test() {
    }


}
