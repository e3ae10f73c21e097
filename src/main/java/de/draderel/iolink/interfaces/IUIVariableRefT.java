/*
 * UI reference to a variable; redeclares the inherited variable lookup and unit code getter with
 * the same types.
 */
package de.draderel.iolink.interfaces;

import java.math.BigInteger;

public interface IUIVariableRefT extends IUIDataItemRefT
{
    @Override
    IVariableT getDataItem(IDeviceFunctionT deviceFunction);

    @Override
    BigInteger getUnitCode();

}
