package de.draderel.iolink.interfaces;

import java.math.BigInteger;

/**
 * Unit with a text id, an abbreviation and a uint16 code from 0 to 65535, held as BigInteger.
 */
public interface IUnitT
{
    // <xs:attribute name="TextId" type="xs:string" use="required"/>
    String getTextId();

    // <xs:attribute name="Abbr" type="xs:string" use="required"/>
    String getAbbr();

    // <xs:attribute name="Code" type="uint16" use="required"/>
    BigInteger getCode();

    String getTextAsText(ILanguageT language);

}
