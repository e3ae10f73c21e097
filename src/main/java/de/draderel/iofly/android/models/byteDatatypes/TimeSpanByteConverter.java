/*
 * Shows a signed span, stored as a long count of 2^-32-second units, as [-][days ]HH:mm:ss.mmm and
 * parses that text back. Bytes and raw decimal strings are handled by the inherited
 * IntegerByteConverter methods.
 */
package de.draderel.iofly.android.models.byteDatatypes;

import timber.log.Timber;

public class TimeSpanByteConverter extends IntegerByteConverter {
	/**
	 * One millisecond in these units: 2^32 / 1000 = 4294967.296, truncated.
	 */
	private static final long fractals_millis = 4294967l;
	private static final long fractals_second = 4294967296l;
	private static final long fractals_minute = 60 * fractals_second;
	private static final long fractals_hour = 60 * fractals_minute;
	private static final long fractals_day = 24 * fractals_hour;

	@Override
    protected String getFormattedString(Long value) {
        if (value == null)
            return null;

        // The magnitude is split into units from days down to milliseconds, each remainder feeding
        // the next unit. E.g. 90 * 2^32 + 2^31 gives 0 days, 0 h, 1 min, 30 s and 500 ms, printed
        // as 00:01:30.500.
        long fractals = Math.abs(value);
        long days = fractals / fractals_day;
        fractals = fractals % fractals_day;
        long hours = fractals / fractals_hour;
        fractals = fractals % fractals_hour;
        long minutes = fractals / fractals_minute;
        fractals = fractals % fractals_minute;
        long seconds = fractals / fractals_second;
        fractals = fractals % fractals_second;
        long millis = fractals / fractals_millis;

        StringBuilder sb = new StringBuilder();
        if (value < 0)
            sb.append("-");
        // The day part is left out when it is zero.
        if (days > 0)
            sb.append(days + " ");
        if (hours < 10)
            sb.append(0);
        sb.append(hours + ":");
        if (minutes < 10)
            sb.append(0);
        sb.append(minutes + ":");
        if (seconds < 10)
            sb.append(0);
        sb.append(seconds + ".");
        if (millis < 100)
            sb.append(0);
        if (millis < 10)
            sb.append(0);
        sb.append(millis);

        return sb.toString();
    }

	@Override
	protected Long getValueByFormattedString(String formattedString) {
        if (formattedString == null)
            return null;

		long factor = 1;
		// A leading minus is kept as a sign factor and applied to the whole sum at the end.
		if (formattedString.startsWith("-")) {
			factor = -1;
			formattedString = formattedString.substring(1);
		}

		// At most one space is allowed: an optional day count before it, the time of day after it.
		String[] parts = formattedString.split(" ");
		if (parts.length > 2) return null;
		if (parts.length == 0) return null;

		try {
			long value = 0;
			String timeOfTheDay;
			if (parts.length > 1){
				value += Long.parseLong(parts[0]) * fractals_day;
				timeOfTheDay = parts[1];
			}
			else
				timeOfTheDay = parts[0];

			parts = timeOfTheDay.split("\\:");
			if (parts.length != 3) return null;

			// Example: "-1 02:03:04.5" adds 1 day, 2 h, 3 min, 4 s and 500 ms, then negates the
			// sum.
			value += Long.parseLong(parts[0]) * fractals_hour;
			value += Long.parseLong(parts[1]) * fractals_minute;

			// A missing ".ms" part throws and yields null. Fewer than three digits after the dot
			// are a decimal fraction of a second, so "04.5" means 500 ms.
			parts = parts[2].split("\\.");

			value += Long.parseLong(parts[0]) * fractals_second;
			String millisText = parts[1];
			while (millisText.length() < 3)
				millisText += "0";
			value += Long.parseLong(millisText) * fractals_millis;

			return factor * value;
		}
		catch (Exception ex) {
			Timber.e(ex, "string in wrong TimeSpan format. could not be parsed %s", formattedString);
		}
		return null;
	}
}
