/*
 * Display information for process data: a unit code, a display format, and a gradient and offset
 * held as BigDecimal; UI data item references extend it.
 */
package de.draderel.iolink.interfaces;

import java.math.BigDecimal;
import java.math.BigInteger;

public interface IProcessDataInfoT
{
    public BigInteger getUnitCode();

    public String getDisplayFormat();

    public BigDecimal getGradient();

    public BigDecimal getOffset();

}
