/*
 * Maps float32 parameter values onto the seek bar's integer positions, spreading the span between
 * the bounds evenly over a step count of at least 100 when the bounds differ. Bounds come from the
 * value range as BigDecimal, and both conversions ask getSeekMaxPosition for the step count, so
 * they match the seek bar's max.
 */
package de.draderel.iofly.android.views.parameters;

import android.content.Context;
import android.util.AttributeSet;

import de.draderel.iolink.interfaces.IFloat32ValueRangeT;

import java.math.BigDecimal;
import java.math.MathContext;

public class RangeViewFloat extends RangeView {

    public RangeViewFloat(Context context) {
        super(context);
    }

    public RangeViewFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeViewFloat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts at 100 steps per unit and multiplies by 10 until the span gives at least 100 steps;
     * equal bounds give 0. Example: bounds 0 and 0.5 give 50 steps, too few, then 500; bounds 0
     * and 10 give 1000.
     */
    @Override
    protected int getSeekMaxPosition() {
        BigDecimal upper = getUpperRawValue();
        BigDecimal lower = getLowerRawValue();
        if (upper.compareTo(lower) == 0) {
            return 0;
        }
        BigDecimal diff = upper.subtract(lower);
        BigDecimal decimalPlaces = new BigDecimal(100);
        int steps = diff.multiply(decimalPlaces).min(BigDecimal.valueOf(Integer.MAX_VALUE)).intValue();
        // scale the range until it spans at least 100 seek steps
        while (steps < 100) {
            decimalPlaces = decimalPlaces.multiply(new BigDecimal(10));
            steps = diff.multiply(decimalPlaces).intValue();
        }
        return steps;
    }

    /**
     * Values above the upper bound, or any value when the bounds are equal, go to the last
     * position; otherwise the value's fraction of the span is scaled by max and rounded. Example:
     * bounds 0 and 10 with max 1000, value 2.5 gives 250.
     */
    @Override
    protected int getSeekPositionByRawValue(String rawValueString) {
        BigDecimal upper = getUpperRawValue();
        BigDecimal lower = getLowerRawValue();
        BigDecimal diff = upper.subtract(lower);
        BigDecimal toFind = new BigDecimal(rawValueString);
        int max = getSeekMaxPosition();
        if (toFind.compareTo(upper) > 0 || diff.signum() == 0) {
            return max;
        }
        BigDecimal distance = toFind.subtract(lower);
        float percentage = distance.divide(diff, MathContext.DECIMAL32).floatValue();
        int pos = Math.round(max * percentage);
        return pos;
    }

    /**
     * Inverse of getSeekPositionByRawValue, rounded to the 7 significant digits of DECIMAL32 to
     * trim the binary float fraction. Example: bounds 0 and 10, max 1000, position 250 gives 2.5.
     */
    @Override
    protected Number getRawValueBySeekPosition(int position) {
        int max = getSeekMaxPosition();
        BigDecimal range = getUpperRawValue();
        BigDecimal lower = getLowerRawValue();
        BigDecimal interval = range.subtract(lower);
        MathContext mathContext = MathContext.DECIMAL32;
        float fractionOfDiff = max == 0 ? 0f : (float) position / max;
        BigDecimal result = interval.multiply(new BigDecimal(fractionOfDiff));
        BigDecimal finalResult = result.add(lower);
        finalResult = finalResult.round(mathContext);
        return finalResult;
    }

    /**
     * Casts the range to a float32 range; null when the parameter has no range.
     */
    @Override
    protected BigDecimal getLowerRawValue() {
        if (valueRange != null) {
            IFloat32ValueRangeT floatValueRange = (IFloat32ValueRangeT) valueRange;
            return BigDecimal.valueOf(floatValueRange.getLowerValue());
        }
        return null;
    }

    @Override
    protected BigDecimal getUpperRawValue() {
        if (valueRange != null) {
            IFloat32ValueRangeT floatValueRange = (IFloat32ValueRangeT) valueRange;
            return BigDecimal.valueOf(floatValueRange.getUpperValue());
        }
        return null;
    }
}
