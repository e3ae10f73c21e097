/*
 * Node for a variable reference. A variable whose datatype is a record becomes a submenu, and its
 * children are the record items, each built by MenuItemFactory with this node as parent. Any other
 * variable becomes a Button or a Leaf. The variable id serves as the menu id.
 */
package de.draderel.iofly.android.models.views.menu;

import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableFactory;
import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.IRecordT;
import de.draderel.iolink.interfaces.IUIVariableRefT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * A class for modelling the MenuItem info for one VariableRef
 */
public class MeVariableRef extends MenuItemBase<IUIVariableRefT>  {

    String vId;
    public MeVariableRef(IUIVariableRefT menuObj, IMenuItem parent) {
        super(menuObj, parent);
        // Set after super(), so it is still null while the base constructor runs
        // initReferencedVariable and findName.
        vId = menuObj.getVariableId();
    }

    /**
     * get SubMenuItems for VariableRef
     * If variableRef points to a Record-variable: return each RecordItem within MenuItems
     * @return
     */
    @Override
    public List<IMenuItem> getSubMenuItems(IDeviceFunctionT deviceFunction){

        List emptyList = Collections.emptyList();
        IDatatypeT datatype = this.referencedVariable.getDatatype();
        // Non-record datatypes give an empty list, so the loop adds nothing.
        List recordItems = datatype instanceof IRecordT ?
                ((IRecordT)datatype).getRecordItem() : emptyList;

        List<IMenuItem> menuItems = new ArrayList<>();
        for (Object recordItem: recordItems) {
            IMenuItem obj = MenuItemFactory.getMenuElement(recordItem, this);

            // Unrecognized items are logged and skipped rather than added as null. Unlike
            // MeMenuRef, no visibility filter is applied here.
            if(obj!=null)
                menuItems.add(obj);
            else
                Timber.e("Could not read all menu entries.");
        }

        return menuItems;
    }

    @Override
    public EMenuType getMenuType(){
        // The record check comes first, so a record variable is a Menu even if it also has a
        // button value.
        if(referencedVariable.getDatatype() instanceof IRecordT) {
            return EMenuType.Menu;
        }

        if(referencedVariable.getButtonValue()!=null)
            return EMenuType.Button;

        return EMenuType.Leaf;
    }

    @Override
    public String getMenuId() {
        return vId;
    }

    @Override
    protected IReferencedVariable initReferencedVariable() {
        return ReferencedVariableFactory.initReferencedVariableRef(menuObj);
    }
}
