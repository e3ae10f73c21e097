/*
 * References a menu by id and resolves the menu, or its name in a language, against a device
 * function.
 */
package de.draderel.iolink.interfaces;

public interface IUIMenuRefSimpleT
{
    String getMenuId();

    void setMenuId(String value);

    IMenuT getMenu(IDeviceFunctionT deviceFunction);

    String getMenuName(IDeviceFunctionT deviceFunction, ILanguageT lang);
}
