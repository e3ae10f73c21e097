/*
 * Base mapping for user interface references to a device variable. The required variableId names
 * the variable, and optional attributes carry access restriction, button value, display format,
 * gradient, offset and unit code. Lookups resolve that id against a device function's variable
 * collection, giving either the variable object or its name in a given language. UIVariableRefT
 * and UIRecordItemRefT share this mapping, and UIRecordItemRefT.getItem builds its record item
 * lookup on getDataItem.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IButtonT;
import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.IUIDataItemRefT;
import de.draderel.iolink.interfaces.IVariableT;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "UIDataItemRefT")
public abstract class UIDataItemRefT implements IUIDataItemRefT {

    /**
     * Every optional attribute below has an object type, so one missing from the XML leaves its
     * field null and callers must check before use.
     */
    @Attribute(name = "accessRightRestriction", required = false)
    protected AccessRightsT accessRightRestriction;
    @Attribute(name = "buttonValue", required = false)
    protected String buttonValue;
    @Attribute(name = "displayFormat", required = false)
    protected String displayFormat;
    @Attribute(name = "gradient", required = false)
    protected BigDecimal gradient;
    @Attribute(name = "offset", required = false)
    protected BigDecimal offset;
    @Attribute(name = "unitCode", required = false)
    protected BigInteger unitCode;
    /**
     * The only required attribute; both lookups below depend on it matching a variable id in the
     * device function's collection.
     */
    @Attribute(name = "variableId", required = true)
    protected String variableId;

    @Override
    public String getVariableId() {
        return variableId;
    }

    public void setVariableId(String value) {
        this.variableId = value;
    }

    @Override
    public BigDecimal getGradient() {
        return gradient;
    }

    public void setGradient(BigDecimal value) {
        this.gradient = value;
    }

    @Override
    public BigDecimal getOffset() {
        return offset;
    }

    public void setOffset(BigDecimal value) {
        this.offset = value;
    }

    @Override
    public BigInteger getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(BigInteger value) {
        this.unitCode = value;
    }

    @Override
    public AccessRightsT getAccessRightRestriction() {
        return accessRightRestriction;
    }

    public void setAccessRightRestriction(AccessRightsT value) {
        this.accessRightRestriction = value;
    }

    @Override
    public String getDisplayFormat() {
        return displayFormat;
    }

    public void setDisplayFormat(String value) {
        this.displayFormat = value;
    }

    @Override
    public String getButtonValue() {
        return buttonValue;
    }

    public void setButtonValue(String value) {
        this.buttonValue = value;
    }

    @Override
    //Suche den Namen des zugeordneten Variable
    public String getDataItemName(IDeviceFunctionT iDeviceFunction, ILanguageT iLanguageT) {

        // Only the concrete DeviceFunctionT and LanguageT are handled, because the name lookup
        // goes through the concrete VariableCollectionT. Any other implementation, or null for
        // either argument, fails the instanceof test and gives null.
        if (iDeviceFunction instanceof DeviceFunctionT) {
            if (iLanguageT instanceof LanguageT) {
                DeviceFunctionT deviceFunctionT = (DeviceFunctionT) iDeviceFunction;
                LanguageT languageT = (LanguageT) iLanguageT;
                VariableCollectionT variableCollectionT = deviceFunctionT.getVariableCollection();
                return variableCollectionT.getVariableName(variableId, languageT);
            }
        }
        return null;
    }

    @Override
    public IVariableT getDataItem(IDeviceFunctionT iDeviceFunction) {
        // Works on the interface directly, so the device function and its variable collection must
        // be non-null. What comes back for an unknown id depends on getVariableItem.
        return iDeviceFunction.getVariableCollection().getVariableItem(variableId);
    }

    @Override
    public IButtonT getButton() {
        return null;
    }
}
