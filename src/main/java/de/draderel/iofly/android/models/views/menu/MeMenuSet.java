/*
 * Root node for one role's menu set, with no parent and the fixed name "Role Menu". Its children
 * are the set's identification, parameter, observation and diagnosis menus. Each is wrapped in a
 * MeMenuRef whose fallback title comes from the menuTitleValues string array.
 */
package de.draderel.iofly.android.models.views.menu;

import android.content.res.Resources;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.models.translator.IIODDTranslator;
import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.IMenuSetT;
import de.draderel.iolink.interfaces.IUIMenuRefSimpleT;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for modelling the MenuItem info for one MenuSet
 */
public class MeMenuSet extends MenuItemBase<IMenuSetT> {

    public MeMenuSet(IMenuSetT menuSet) {
        super(menuSet, null);
    }

    /**
     * fetch the submenu from the menuSet
     * @param deviceFunction
     * @return
     */
    @Override
    public List<IMenuItem> getSubMenuItems(IDeviceFunctionT deviceFunction) {

        // This order must match menuTitleValues: slot i takes menuTitles[i], so the array needs at
        // least four entries.
        IUIMenuRefSimpleT[] menuRefs = {menuObj.getIdentificationMenu(),
                                        menuObj.getParameterMenu(),
                                        menuObj.getObservationMenu(),
                                        menuObj.getDiagnosisMenu()};
        List<IMenuItem> menuItems = new ArrayList<>();
        Resources res = MainApplication.getAppContext().getResources();
        String[] menuTitles = res.getStringArray(R.array.menuTitleValues);

        for(int i=0; i<menuRefs.length; i++) {

            // Absent menus are skipped but i still advances, so a missing identification menu
            // still leaves the parameter menu with menuTitles[1].
            if(menuRefs[i]!=null) {
                MeMenuRef menuRef = new MeMenuRef(menuRefs[i], this, menuTitles[i]);

                if(menuRef.isVisible())
                    menuItems.add(menuRef);
            }
        }

        return menuItems;
    }

    @Override
    public EMenuType getMenuType(){
        return EMenuType.Menu;
    }

    @Override
    public String getMenuId() {
        // A null id makes each child's getMenuIdPath start with the child's own id instead of a
        // "###" prefix.
        return null;
    }

    @Override
    protected String findName(IDeviceFunctionT deviceFunction, IIODDTranslator translator) {
        return "Role Menu";
    }
}
