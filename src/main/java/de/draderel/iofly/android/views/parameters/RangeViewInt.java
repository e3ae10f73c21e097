/*
 * Maps signed integer parameter values onto seek positions one to one: position 0 is the lower
 * bound and each step adds one, so the seek max is upper minus lower.
 */
package de.draderel.iofly.android.views.parameters;

import android.content.Context;
import android.util.AttributeSet;

import de.draderel.iolink.interfaces.IIntegerValueRangeT;

import java.math.BigInteger;

public class RangeViewInt extends RangeView{

    public RangeViewInt(Context context) {
        super(context);
    }

    public RangeViewInt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeViewInt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: bounds -10 and 10 give max 20.
     */
    @Override
    protected int getSeekMaxPosition(){
        int max = getUpperRawValue().subtract(getLowerRawValue()).intValue();
        return  max;
    }

    /**
     * Example: lower -10 and raw "5" give position 15; a string that is not an integer throws,
     * which updateData catches.
     */
    @Override
    protected int getSeekPositionByRawValue(String rawValueString){
        BigInteger lower = getLowerRawValue();
        BigInteger valueBigInt = new BigInteger(rawValueString);
        int position = valueBigInt.subtract(lower).intValue();
        return position;
    }

    /**
     * Example: lower -10 and position 15 give raw 5.
     */
    @Override
    protected Number getRawValueBySeekPosition(int position){
        BigInteger lower = getLowerRawValue();
        BigInteger pos = new BigInteger(String.valueOf(position));
        BigInteger raw = lower.add(pos);
        return raw;
    }

    /**
     * Widens the bound to BigInteger so the subtraction in getSeekMaxPosition cannot overflow
     * before intValue; null when the parameter has no range.
     */
    @Override
    protected BigInteger getLowerRawValue() {
        if(valueRange != null) {
            IIntegerValueRangeT int32ValueRangeT = (IIntegerValueRangeT) valueRange;
            return BigInteger.valueOf(int32ValueRangeT.getLowerValue());
        }
        return null;
    }

    @Override
    protected BigInteger getUpperRawValue() {
        if(valueRange != null) {
            IIntegerValueRangeT int32ValueRangeT = (IIntegerValueRangeT) valueRange;
            return BigInteger.valueOf(int32ValueRangeT.getUpperValue());
        }
        return null;
    }
}
