/*
 * Abstract common base for simple datatypes, joining DatatypeT with ISimpleDatatypeT; adds no
 * fields.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.ISimpleDatatypeT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

@Default(DefaultType.FIELD)
public abstract class SimpleDatatypeT 
   extends DatatypeT
   implements ISimpleDatatypeT
{		
}
