package de.draderel.iolink.interfaces;

/**
 * Standalone text document holding document info and one language.
 */
public interface IExternalTextDocument
{
    // <xs:element name="DocumentInfo" type="DocumentInfoT"/>
    IDocumentInfoT getDocumentInfo();

    // <xs:element name="Language" type="LanguageT" maxOccurs="unbounded"/>
    ILanguageT getLanguage();

}
