package de.draderel.iofly.android.models.views.menu;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.listeners.IMenuStructureChangedListener;
import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.models.translator.IIODDTranslator;
import de.draderel.iolink.interfaces.IDeviceFunctionT;

/**
 * A base class that works for all kinds of MenuItem
 */
public abstract class MenuItemBase<T> implements IMenuItem {

    protected IMenuStructureChangedListener changedListener;
    String name;
    /**
     * menuObject (depending on menuItem-subclass IUIVariableRefT, IRecordT, ...)
     */
    T menuObj;
    IReferencedVariable referencedVariable;
    IMenuItem parent;

    /**
     * Runs before subclass constructor bodies, so overrides of initReferencedVariable and findName
     * see only menuObj and parent; subclass fields are still unset.
     */
    public MenuItemBase(T menuObj, IMenuItem parent){
        this.menuObj = menuObj;
        this.parent = parent;
        IDeviceFunctionT deviceFunction = MainApplication.getIODevice().getProfileBody().getDeviceFunction();
        IIODDTranslator translator = MainApplication.getTranslator();
        // Must run before findName, whose default implementation reads referencedVariable.
        referencedVariable = initReferencedVariable();
        name = findName(deviceFunction, translator);
    }

    /**
     * Gets the title of the MenuItem
     * When it is a Button, return ReferencedVariable.getButtonTitle()
     * @return
     */
    @Override
    public String getTitle(){
        //via reference
        if(this.getMenuType().equals(EMenuType.Button))
            return this.referencedVariable.getButtonTitle();

        // Set once in the constructor.
        return name;
    }

    /**
     * Get the MenuIdPath
     * @return
     */
    @Override
    public String getMenuIdPath(){
        // Top-level items under the root menu set get just their own id; deeper ids are joined
        // with "###", e.g. parent path "A###B" and id "3" give "A###B###3".
        if(parent == null || parent.getMenuIdPath() == null){
            return getMenuId();
        }
        return parent.getMenuIdPath()+ "###" + getMenuId();
    }

    protected String findName(IDeviceFunctionT deviceFunction, IIODDTranslator translator){
        if(referencedVariable!=null) {
            return this.referencedVariable.getName();
        }
        return null;
    }

    public void setChangedListener(IMenuStructureChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    public IReferencedVariable getReferencedVariable() { return this.referencedVariable; }

    /**
     * Get a referenced variable (base and subclasses) that handles
     * (get / set / button) / column / reference an IODDVariable
     */
    protected IReferencedVariable initReferencedVariable(){
        return null;
    }
}
