/*
 * Wraps a menu reference as a tree node. Its children are built from the referenced menu's
 * variable, record-item and menu references through MenuItemFactory, and only visible ones are
 * kept. Visibility comes from an optional condition. The first constructor reads the condition and
 * registers a callback with the application's condition collection; when the condition changes,
 * the callback notifies the changed listener so the view can rebuild. The second constructor
 * serves the role menu set: it registers no callback and falls back to a translation key for the
 * name.
 */
package de.draderel.iofly.android.models.views.menu;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.cmd.ICallback;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.translator.IIODDTranslator;
import de.draderel.iolink.interfaces.IConditionT;
import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.IUIMenuRefSimpleT;
import de.draderel.iolink.interfaces.IUIMenuRefT;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for modelling the MenuItem info for one MenuRef
 */
public class MeMenuRef extends MenuItemBase<IUIMenuRefSimpleT> {

    IConditionT condition;

    public MeMenuRef(IUIMenuRefSimpleT menuObj, IMenuItem parent) {
        super(menuObj, parent);
        // Only the full IUIMenuRefT form carries a condition; for the simple form, condition stays
        // null.
        if(menuObj instanceof IUIMenuRefT){
            this.condition = ((IUIMenuRefT) menuObj).getCondition();
        }

        // This runs after super(), so findName has already run. The callback only forwards to
        // conditionChanged, and the value passed in is not used.
        MainApplication.getConditionCollection().setOnChangeCallback("MENU_STRUCTURE_CHANGED", condition, new ICallback<ISensorValue>() {
            @Override
            public void onComplete(ISensorValue value) {
                conditionChanged(value);
            }
        });
    }

    private void conditionChanged(ISensorValue sensorValue) {
        if(changedListener!=null){
            changedListener.onMenuStructureChanged();
        }
    }

    /**
     * Check if the menu ref should be visible, depending on a condition
     * @return return visibility
     */
    @Override
    public boolean isVisible() {
        ISensorValue sensorValue = MainApplication.getConditionCollection().getConditionValue(this.condition);
        return decisionForIsVisible(sensorValue, condition);
    }

    /**
     * Static, so the rule can be applied without an instance. A missing sensor value, or one with
     * a null value, shows the item. A Boolean is mapped to 1 or 0 and compared with the condition
     * value, so true against 1 shows it. Otherwise the value's string form must equal the
     * condition value's, e.g. 5 against 5 compares "5" with "5".
     */
    public static boolean decisionForIsVisible(ISensorValue sensorValue, IConditionT condition){
        if(sensorValue!=null && sensorValue.getValue() != null){
            if((sensorValue.getValue() instanceof Boolean) && ((boolean)sensorValue.getValue() ? 1:0) == condition.getValue())
                return true;
            if(sensorValue.getValue().toString().equals(String.valueOf(condition.getValue())))
                return true;
            return false;
        }
        return true;
    }

    @Override
    protected String findName(IDeviceFunctionT deviceFunction, IIODDTranslator translator) {
        // A menu without a name yields null, which the role-set constructor then replaces with its
        // translation key.
        if(menuObj.getMenu(deviceFunction).getName() == null)
            return null;

        return menuObj.getMenuName(deviceFunction, translator);
    }

    @Override
    public EMenuType getMenuType(){
        return EMenuType.Menu;
    }

    /**
     * constructor for MeMenuRef of a role menu set, with a fallback name
     * @param menuObj
     * @param parent
     * @param translationKey name used when the menu has none
     */
    public MeMenuRef(IUIMenuRefSimpleT menuObj, IMenuItem parent, String translationKey){
        // This constructor leaves condition null and registers no callback, so isVisible looks up
        // a null condition.
        super(menuObj, parent);
        if(this.name==null)
            this.name = translationKey;
    }

    /**
     * fetch the submenu from the menuSet
     * @param deviceFunction
     * @return
     */
    @Override
    public List<IMenuItem> getSubMenuItems(IDeviceFunctionT deviceFunction) {

        // Children are rebuilt on every call, and those whose isVisible is false are dropped, so a
        // condition change takes effect on the next fetch.
        List<Object> items = menuObj.getMenu(deviceFunction).getVariableRefOrRecordItemRefOrMenuRef();

        List<IMenuItem> menuItems = new ArrayList<>();
        for (Object obj: items) {

            IMenuItem menuElement = MenuItemFactory.getMenuElement(obj, this);
            if(menuElement != null && menuElement.isVisible())
                menuItems.add(menuElement);
        }

        return menuItems;
    }

    @Override
    public String getMenuId() {
        return menuObj.getMenuId();
    }
}
