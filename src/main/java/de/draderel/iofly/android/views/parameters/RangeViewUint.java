/*
 * Maps unsigned integer parameter values onto seek positions one to one, with position 0 at the
 * lower bound and one raw unit per step, using the BigInteger bounds the unsigned range supplies.
 */
package de.draderel.iofly.android.views.parameters;

import android.content.Context;
import android.util.AttributeSet;

import de.draderel.iolink.interfaces.IUIntegerValueRangeT;

import java.math.BigInteger;

public class RangeViewUint extends RangeView {

    public RangeViewUint(Context context) {
        super(context);
    }

    public RangeViewUint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeViewUint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: bounds 0 and 255 give max 255, one position per raw value.
     */
    @Override
    protected int getSeekMaxPosition() {
        int max = getUpperRawValue().subtract(getLowerRawValue()).intValue();
        return max;
    }

    /**
     * Example: lower 10 and raw "42" give position 32; a string that is not an integer throws
     * NumberFormatException, caught by updateData.
     */
    @Override
    protected int getSeekPositionByRawValue(String rawValueString) {
        BigInteger lower = getLowerRawValue();
        BigInteger valueBigInt = new BigInteger(rawValueString);
        int position = valueBigInt.subtract(lower).intValue();
        return position;
    }

    /**
     * Example: lower 10 and position 32 give raw 42.
     */
    @Override
    protected Number getRawValueBySeekPosition(int position) {
        BigInteger lower = getLowerRawValue();
        BigInteger pos = new BigInteger(String.valueOf(position));
        BigInteger raw = lower.add(pos);
        return raw;
    }

    /**
     * Casts the range to an unsigned range; null when the parameter has no range.
     */
    @Override
    protected BigInteger getLowerRawValue() {
        if(valueRange != null) {
            IUIntegerValueRangeT int32ValueRangeT = (IUIntegerValueRangeT) valueRange;
            return int32ValueRangeT.getLowerValue();
        }
        return null;
    }

    @Override
    protected BigInteger getUpperRawValue() {
        if(valueRange != null) {
            IUIntegerValueRangeT int32ValueRangeT = (IUIntegerValueRangeT) valueRange;
            return int32ValueRangeT.getUpperValue();
        }
        return null;
    }
}
