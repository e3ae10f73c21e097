/*
 * Converts between an 8-byte timestamp and java.util.Date. The first four bytes hold whole seconds
 * since 1900 and the last four a fraction of a second in units of 2^-32, as in NTP. Text comes in
 * two forms: getValue(String) reads the Date.toString style, which getBytesFromString also relies
 * on, while the formatted string is yyyy-MM-dd HH:mm:ss.SSS in UTC through one static formatter
 * shared by all instances.
 */
package de.draderel.iofly.android.models.byteDatatypes;

import de.draderel.iofly.android.utils.ArrayUtils;
import de.draderel.iofly.android.utils.IoFlyUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class TimeByteConverter extends ByteDatatypeConverterBase<Date> {

    private static final long millis_1900_1970 = 2208988800000l;
    private static final long num2_32 = 4294967296l; // 2^32

    /**
     * Its time zone is set to UTC in the constructor, which runs before any instance method can
     * use it.
     */
    private static final DateFormat formattedStringFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    public TimeByteConverter() {
        formattedStringFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    protected Date getValue(byte[] unsortedBytes) {
	    if (unsortedBytes == null)
	        return null;
	    
	    try {
            byte[] bytes = ArrayUtils.fillCropLeading(unsortedBytes, 8, (byte)0);
            byte[] secs = Arrays.copyOfRange(bytes, 0, 4);
            byte[] fractions = Arrays.copyOfRange(bytes, 4, 8);
            // Both halves are read unsigned, so a first byte of 0x80 or more does not give a
            // negative count.
            BigInteger seconds = UIntegerByteConverter.bytesToValue(secs);
            BigInteger fraction = UIntegerByteConverter.bytesToValue(fractions);

            // Fraction 0x80000000 gives 2147483648 / 2^32 * 1000 = 500 ms; dividing by a power of
            // two always terminates, so BigDecimal.divide needs no rounding mode. A seconds count
            // equal to millis_1900_1970 / 1000 maps to 1970-01-01T00:00:00Z.
            BigInteger milliseconds =
                    new BigDecimal(fraction).divide(BigDecimal.valueOf(num2_32)).multiply(new BigDecimal(1000)).setScale(0, RoundingMode.CEILING).toBigInteger()
                    .add(seconds.multiply(BigInteger.valueOf(1000l)))
                    .subtract(BigInteger.valueOf(millis_1900_1970));

	        return new Date(milliseconds.longValue());
	    }
	    catch(Exception ex) {
            Timber.e(ex, "byte array not a real time value %s", IoFlyUtils.byteArrayToHex(unsortedBytes));
	        return null;
	    }
	}

    @Override
    protected Date getValue(String value) {
        DateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = sdf.parse(value);
        }
        catch (Exception ex) {
            Timber.e(ex, "string could not be parsed in Date object: %s", value);
        }
        return date;
    }


    @Override
    protected byte[] getBytesFromString(String value) {
        Date date = getValue(value);
        if (date == null)
            return null;

        BigInteger ntpMillis = BigInteger.valueOf(date.getTime()).add(BigInteger.valueOf(millis_1900_1970));

        BigInteger seconds = ntpMillis.divide(BigInteger.valueOf(1000l));
        // toByteArray can add a leading sign byte, e.g. five bytes for seconds of 2^31 or more, so
        // fillCropLeading is asked for four.
        byte[] array = seconds.toByteArray();
        byte[] secs = ArrayUtils.fillCropLeading(array, 4, (byte)0);

        BigInteger millis = ntpMillis.mod(BigInteger.valueOf(1000l));
        // The fraction is truncated, e.g. 1 ms gives 4294967.296, stored as 4294967; reading
        // rounds up with CEILING, so 0.99999... ms becomes 1 ms again.
        array = new BigDecimal(millis).divide(BigDecimal.valueOf(1000l)).multiply(BigDecimal.valueOf(num2_32)).toBigInteger().toByteArray();
        byte[] fraction = ArrayUtils.fillCropLeading(array, 4, (byte)0);

        return ArrayUtils.merge(secs, fraction);
    }

    @Override
    protected String getFormattedString(Date date) {
        if (date == null)
            return null;

        return formattedStringFormat.format(date);
    }

    @Override
    protected Date getDefaultTypeValue() {
        return new Date();
    }

    @Override
    protected Date getValueByFormattedString(String formattedString) {
        try {
            return formattedStringFormat.parse(formattedString);
        }
        catch (Exception ex) {
            Timber.e(ex, "string in wrong Date format. could not be parsed %s", formattedString);
        }

        return null;
    }
}
