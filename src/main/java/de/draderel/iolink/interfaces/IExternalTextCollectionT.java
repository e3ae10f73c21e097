package de.draderel.iolink.interfaces;

import java.util.List;

public interface IExternalTextCollectionT
{
    // <xs:element name="PrimaryLanguage" type="PrimaryLanguageT"/>
    IPrimaryLanguageT getPrimaryLanguage();

    // <xs:element name="Language" type="LanguageT" maxOccurs="unbounded" minOccurs="0"/>
    List<ILanguageT> getLanguage();

    /**
     * Single-language lookup by lang string, beside the list of all additional languages.
     */
    ILanguageT getLanguage(String lang);

}
