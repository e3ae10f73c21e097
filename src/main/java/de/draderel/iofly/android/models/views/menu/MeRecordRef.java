/*
 * Node for a reference to a single record item, addressed by subindex. It never has children and
 * becomes a Button or a Leaf depending on its referenced variable.
 */
package de.draderel.iofly.android.models.views.menu;

import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableFactory;
import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.IUIRecordItemRefT;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for modelling the MenuItem info for one RecordRef
 */
public class MeRecordRef extends MenuItemBase<IUIRecordItemRefT> {

    public MeRecordRef(IUIRecordItemRefT menuObj, IMenuItem parent) {
        super(menuObj, parent);
    }

    /**
     * @param deviceFunction
     * @return empty list, as a RecordItemRef HAS NO SUBITEMS
     */
    @Override
    public List<IMenuItem> getSubMenuItems(IDeviceFunctionT deviceFunction) {
        List<IMenuItem> objectList = new ArrayList<>();
        return objectList;

    }

    @Override
    public EMenuType getMenuType(){
        if(referencedVariable.getButtonValue()!=null)
            return EMenuType.Button;
        return EMenuType.Leaf;
    }

    @Override
    public String getMenuId() {
        // The subindex is cast to int and turned into text, e.g. subindex 3 gives id "3", which
        // becomes the last segment of the "###" path.
        return "" + (int)menuObj.getSubindex();
    }

    @Override
    protected IReferencedVariable initReferencedVariable() {
        // Built from the reference alone, unlike MeRecord, which needs its parent's variable.
        return ReferencedVariableFactory.initReferencedRecordItemRef(menuObj);
    }
}
