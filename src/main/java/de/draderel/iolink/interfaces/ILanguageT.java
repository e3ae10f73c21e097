/*
 * One language's texts: returns the text for an id and accepts a standard language through
 * setStdLang.
 */
package de.draderel.iolink.interfaces;

public interface ILanguageT
{
    public String getLang();

    String getTextAsString(String textId);

    void setStdLang(ILanguageT stdLang);

}
