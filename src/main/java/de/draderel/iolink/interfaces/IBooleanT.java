/*
 * Boolean simple datatype listing the named boolean single values it defines.
 */
package de.draderel.iolink.interfaces;

import java.util.List;

public interface IBooleanT extends ISimpleDatatypeT
{
    public List<IBooleanValueT> getSingleValue();
}
