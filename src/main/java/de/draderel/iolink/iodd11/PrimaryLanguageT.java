package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IPrimaryLanguageT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/**
 * <p>Java class for PrimaryLanguageT complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="PrimaryLanguageT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}LanguageT">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@Default(DefaultType.FIELD)
public class PrimaryLanguageT
    extends LanguageT
    implements IPrimaryLanguageT
{


}
