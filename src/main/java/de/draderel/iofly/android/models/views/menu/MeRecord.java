/*
 * Leaf or button node for one item inside a record variable. It has no children and uses its title
 * as its menu id.
 */
package de.draderel.iofly.android.models.views.menu;

import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableFactory;
import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.IRecordItemT;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for modelling the MenuItem info for a Record
 */
public class MeRecord extends MenuItemBase<IRecordItemT> {

    public MeRecord(IRecordItemT menuObj, IMenuItem parent) {
        super(menuObj, parent);
    }

    @Override
    public List<IMenuItem> getSubMenuItems(IDeviceFunctionT deviceFunction) {
        List<IMenuItem> objectList = new ArrayList<>();
        return objectList;
    }

    @Override
    public EMenuType getMenuType(){
        // Button when the referenced variable defines a button value, otherwise a settable Leaf.
        if(referencedVariable.getButtonValue()!=null)
            return EMenuType.Button;
        return EMenuType.Leaf;
    }

    @Override
    protected IReferencedVariable initReferencedVariable() {
        // Called from the base constructor after parent is set, so parent must already hold the
        // record's referenced variable, from which this item's variable is derived.
        return ReferencedVariableFactory.initReferencedRecordItem(menuObj, parent.getReferencedVariable());
    }

    @Override
    public String getMenuId() {
        return this.getTitle();
    }
}
