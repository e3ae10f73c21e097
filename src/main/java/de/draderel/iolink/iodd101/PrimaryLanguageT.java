package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IPrimaryLanguageT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/**
 * The primary language of the document.
 * 
 * 
 */
@Default(value = DefaultType.FIELD)
public class PrimaryLanguageT extends LanguageT implements IPrimaryLanguageT {
}
