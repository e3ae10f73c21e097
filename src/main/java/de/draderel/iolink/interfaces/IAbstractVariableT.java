/*
 * Describes a variable as a data item with access rights, a string default value, a dynamic flag,
 * a description and a name, plus record item info; getNameText gives the name's text in a given
 * language.
 */
package de.draderel.iolink.interfaces;

import java.util.List;

public interface IAbstractVariableT extends IDataItemT
{
    IAccessRightsT getAccessRights();

    String getDefaultValue();

    void setDefaultValue(String value);

    ITextRefT getDescription();

    boolean isDynamic();

    void setDynamic(Boolean value);

    ITextRefT getName();

    String getNameText(ILanguageT lang);

    List<IRecordItemInfoT> getRecordItemInfo();

}
