/*
 * Marks the primary language, adding nothing to ILanguageT.
 */
package de.draderel.iolink.interfaces;

public interface IPrimaryLanguageT extends ILanguageT
{

}
