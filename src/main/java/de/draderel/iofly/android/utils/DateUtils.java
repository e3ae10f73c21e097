/*
 * Formats dates with a given pattern in the German locale, which fixes month and day names for
 * patterns that print them.
 */
package de.draderel.iofly.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String DATE_DAY_FORMAT = "dd.MM.yyyy";
    public static String DATE_DAY_FORMAT_REVERSE = "yyyy-MM-dd";

    public static String parseToString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.GERMANY).format(date);
    }

}
