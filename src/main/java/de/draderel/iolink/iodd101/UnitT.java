/*
 * Maps one unit with required abbreviation, numeric code and textId attributes. getTextAsText
 * resolves the textId to text in a given language.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.IUnitT;

import java.math.BigInteger;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

@Default(DefaultType.FIELD)
public class UnitT implements IUnitT {

    @Attribute(name = "abbr", required = true)
    protected String abbr;
    /**
     * BigInteger, so the code is not bounded by any primitive range.
     */
    @Attribute(name = "code", required = true)
    protected BigInteger code;
    @Attribute(name = "textId", required = true)
    protected String textId;

    @Override
    public BigInteger getCode() {
        return code;
    }

    public void setCode(BigInteger value) {
        this.code = value;
    }

    @Override
    public String getAbbr(){
        return abbr;
    }

    public void setAbbr(String value){
        abbr = value;
    }

    @Override
    public String getTextId(){
        return textId;
    }

    public void setTextId(String value) {
        textId = value;
    }

    @Override
    public String getTextAsText(ILanguageT languageT) {
        // Only the concrete LanguageT is resolved; any other implementation, or null, gives null.
        // What comes back for an unknown textId depends on getTextAsString.
        if (languageT instanceof LanguageT) {
            LanguageT language = (LanguageT) languageT;
            String string = language.getTextAsString(textId);
            return string;
        }
        return null;
    }



}
