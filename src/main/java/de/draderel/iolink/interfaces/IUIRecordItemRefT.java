/*
 * UI reference to one record item, selected by subindex, with its text in a language.
 */
package de.draderel.iolink.interfaces;

public interface IUIRecordItemRefT extends IUIDataItemRefT
{
    String getItemText(IDeviceFunctionT deviceFunction, ILanguageT lang);

    short getSubindex();

}
