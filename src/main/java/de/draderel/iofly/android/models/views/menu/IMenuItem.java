/*
 * Contract for one node in a device menu tree. It covers visibility, kind, title and children
 * resolved against a device function. It also covers a structure-change listener, an id, a
 * "###"-joined id path and the bound variable.
 */
package de.draderel.iofly.android.models.views.menu;

import de.draderel.iofly.android.listeners.IMenuStructureChangedListener;
import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iolink.interfaces.IDeviceFunctionT;

import java.util.List;

/**
 * A class for modelling the MenuItem info for one Menuitem
 */
public interface IMenuItem {
    boolean isVisible();
    EMenuType getMenuType();
    String  getTitle();
    List<IMenuItem> getSubMenuItems(IDeviceFunctionT deviceFunction);
    void setChangedListener(IMenuStructureChangedListener changedListener);
    String getMenuId();
    String getMenuIdPath();
    IReferencedVariable getReferencedVariable();
}
