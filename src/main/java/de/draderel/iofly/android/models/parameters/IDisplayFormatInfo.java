/*
 * Read access to a value's gradient, offset and display format.
 */
package de.draderel.iofly.android.models.parameters;

import java.math.BigDecimal;

public interface IDisplayFormatInfo {
    BigDecimal getGradient();
    EDisplayFormat getDisplayFormat();
    BigDecimal getOffset();
}
