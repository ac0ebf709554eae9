/*
 * Converts between epoch milliseconds, Date values and ISO 8601 text, and formats short dates and
 * times according to the current app language. ISO8601toMs delegates to parseISO8601, which walks
 * a single offset through the string with parseDigitRange, charMatchesAt and skipDigits, and moves
 * the caller's ParsePosition only on success. The remaining helpers compute day differences,
 * same-day checks and Unix seconds. Every method is static and builds its formatter or calendar
 * per call, so the only shared state is the constant UTC zone.
 */
package com.talmelin.core.utils;

import com.talmelin.core.managers.LocalizationManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A few utilities to work with dates.
 *
 */
public class DateUtils {

    /**
     * Reused for 'Z' and the "+0000"/"+00:00" suffixes, so these skip the GMT lookup and its ID
     * check.
     */
    private static final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
    /**
     * Returns 0 both for null and for unparseable input, so a caller cannot tell failure from a
     * genuine epoch value such as "1970-01-01T00:00:00Z".
     */
    public static long ISO8601toMs(String dateTimeString) {
        // null input maps to zero time
        if(dateTimeString == null) return 0;

        try {
            Date d = parseISO8601(dateTimeString, new ParsePosition(0));

            // get long time
            return d.getTime();

        } catch (ParseException e) {
            // The failure is only printed; control falls through to return 0.
            e.printStackTrace();
        }

        return 0;

    }

    /**
     * Checks the bounds before reading, so probing past the end gives false instead of throwing;
     * this lets the parser treat every separator as optional.
     */
    private static boolean charMatchesAt(String str, int start, char ch) {
        return start < str.length() && str.charAt(start) == ch;
    }

    public static long daysBetween(final Date date1, final Date date2) {
        // Both timestamps are truncated to whole UTC days since the epoch before subtracting, so
        // the result is a UTC calendar-day count, positive when date1 is later; 23:00 and 01:00
        // UTC on the next day differ by 1 although they are two hours apart.
        long a = date1.getTime() / (1000 * 60 * 60 * 24);
        long b = date2.getTime() / (1000 * 60 * 60 * 24);
        return a - b;
    }

    public static long getUnixTimeStamp() {
        // Integer division drops the milliseconds, giving whole seconds since the epoch.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Year and day-of-year are compared in the default time zone; the year check is needed because
     * day-of-year values repeat every year.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static String msToISO8601DateTime(long timeInMs) {

        // The Z pattern letter formats the offset without a colon, such as +0100, which
        // parseISO8601 accepts through its colon-stripped ID comparison.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");

        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeInMs);

        return format.format(time.getTime());
    }

/**
 * Reads from pos's index. Separators are optional, so both compact and dashed forms parse. A date
 * alone yields local midnight, while any time part requires a zone designator. On success pos is
 * moved past the consumed text. Any exception is wrapped in a ParseException.
 */
public static Date parseISO8601(String in, ParsePosition pos) throws ParseException {

    try {
        int offset = pos.getIndex();

        // extract year
        int y = parseDigitRange(in, offset, offset += 4);
        // The dash is optional, so both yyyyMMdd and yyyy-MM-dd are accepted.
        if (charMatchesAt(in, offset, '-')) {
            offset += 1;
        }
        // extract month
        int m = parseDigitRange(in, offset, offset += 2);
        if (charMatchesAt(in, offset, '-')) {
            offset += 1;
        }
        // extract day
        int d = parseDigitRange(in, offset, offset += 2);

        // do we have hour and minute?
        boolean hasT = charMatchesAt(in, offset, 'T');
        // Entered when a 'T' follows or any text remains; text without a 'T' is a zone right after
        // the date, such as a trailing Z, which gives midnight in that zone.
        if (hasT || in.length() > offset) {
            int h = 0, M = 0, s = 0, millis = 0;
            if (hasT) {
                offset += 1; // skip the 'T' char

                // extract hour
                h = parseDigitRange(in, offset, offset += 2);
                if (charMatchesAt(in, offset, ':')) {
                    offset += 1;
                }
                // extract minute
                M = parseDigitRange(in, offset, offset += 2);
                if (charMatchesAt(in, offset, ':')) {
                    offset += 1;
                }

                // can we have seconds and milis?
                if (in.length() > offset) {
                    char c = in.charAt(offset);
                    // A zone character here means the seconds are absent, so they stay 0.
                    if (c != 'Z' && c != '+' && c != '-') {
                        // extract seconds
                        s = parseDigitRange(in, offset, offset += 2);
                        // Values 60 to 62 are clamped to 59 so that the non-lenient calendar
                        // accepts leap seconds.
                        if (s > 59 && s < 63) {
                            s = 59;
                        } // leap second
                        // extract milliseconds. Can be optionally expressed.
                        if (charMatchesAt(in, offset, '.')) {
                            // first indexes the first fraction digit; that digit is checked by
                            // parseDigitRange, not by skipDigits.
                            int first = offset += 1;
                            // skip all fraction digits, only the first three are used
                            offset = skipDigits(in, offset + 1);
                            // Only up to three digits are read: ".123456" gives 123, while ".5"
                            // gives a range of one digit.
                            int last = Math.min(offset, first + 3);

                            int fraction = parseDigitRange(in, first, last);
                            // scale to milliseconds when less than 3 digits are given
                            int lenMilis = last - first;
                            // Scales short fractions: ".5" becomes 500 ms and ".05" becomes 50 ms.
                            switch (lenMilis) {
                                case 1:
                                    fraction *= 100;
                                    break;
                                case 2:
                                    fraction *= 10;
                            }
                            millis = fraction;

                        }
                    }
                }

            }

            // can we have a time zone field?
            if (in.length() > offset) {
                int tzSignPos = offset;
                char tzSign = in.charAt(offset);

                TimeZone timeZone;
                if (tzSign == 'Z') {
                    timeZone = utcTimeZone;
                    offset += 1;
                } else if (tzSign == '+' || tzSign == '-') {

                    // Everything from the sign to the end of the string is taken as the offset, so
                    // no text may follow it, and offset jumps to the end.
                    String tz = in.substring(tzSignPos);
                    offset = tzSignPos += tz.length();

                    // calculate parsed timezone
                    if("+0000".equals(tz) || "+00:00".equals(tz)) {
                        timeZone = utcTimeZone;
                    }
                    else {
                        // getTimeZone falls back to GMT for IDs it cannot parse, so the ID
                        // comparison rejects anything that did not resolve exactly; "+0530"
                        // resolves to "GMT+05:30", which matches once the colons are stripped.
                        String tzStandard = "GMT" + tz;
                        timeZone = TimeZone.getTimeZone(tzStandard);
                        String tzId = timeZone.getID();
                        if (!tzId.equals(tzStandard) && !tzId.replace(":", "").equals(tzStandard)) {
                            throw new IndexOutOfBoundsException("Mismatching time zone indicator: "+tzStandard+
                                " given, resolves to "+timeZone.getID());
                        }
                    }
                }
                else { throw new IndexOutOfBoundsException("Invalid time zone indicator '"+tzSign+"'"); }

                // populate the calendar
                Calendar calendar = new GregorianCalendar(timeZone);
                // Non-lenient, so out-of-range fields such as month 13 throw at getTime instead of
                // rolling over; the catch below wraps that exception.
                calendar.setLenient(false);
                calendar.set(Calendar.YEAR, y);
                // Calendar months are zero-based.
                calendar.set(Calendar.MONTH, m-1);
                calendar.set(Calendar.DAY_OF_MONTH, d);
                calendar.set(Calendar.HOUR_OF_DAY, h);
                calendar.set(Calendar.MINUTE, M);
                calendar.set(Calendar.SECOND, s);
                calendar.set(Calendar.MILLISECOND, millis);

                pos.setIndex(offset);
                return calendar.getTime();
            }
            // Input that has a time but no zone designator is rejected.
            throw new IllegalArgumentException("No time zone indicator");
        } else {
            // Date only, without time or time zone
            Calendar calendar = new GregorianCalendar(y, m-1, d);
            pos.setIndex(offset);
            return calendar.getTime();
        }

    } catch (Exception e) {
        // Quotes the input in the message; a null input prints as null.
        String input = in == null ? null : '"'+in+'"';
        String message = e.getMessage();
        if (message == null || message.isEmpty()) {
            // Falls back to the exception's class name when it carries no message.
            message = "("+e.getClass().getName()+")";
        }
        // The error offset is the starting index, because setIndex runs only on success.
        ParseException pex = new ParseException("Failed to parse date " + input + ": " + message, pos.getIndex());
        pex.initCause(e);
        throw pex;
    }
}

    /**
     * Parses the decimal digits in [offset, end), throwing NumberFormatException when the bounds
     * are invalid or a character is not a digit. An end past the string length is how truncated
     * input fails, and an empty range returns 0. The digits are accumulated negatively and negated
     * at the end, so "0742" gives 742. Character.digit also accepts non-ASCII Unicode digits.
     */
    private static int parseDigitRange(String value, int offset, int end) {
        if(offset < 0 || end > value.length() || offset > end)
            throw new NumberFormatException(value);

        int n = 0;
        int i = offset;
        if(i < end) {
            int digit = Character.digit(value.charAt(i++), 10);
            if(digit < 0) {
                throw new NumberFormatException("Invalid number: " + value.substring(offset, end));
            }
            n = -digit;
        }
        while(i < end) {
            int digit = Character.digit(value.charAt(i++), 10);
            if(digit < 0) {
                throw new NumberFormatException("Invalid number: " + value.substring(offset, end));
            }
            n = n*10 - digit;
        }
        return -n;
    }

    // Returns the index of the first non-digit character at or after offset.
    private static int skipDigits(String str, int offset) {
        // Unlike parseDigitRange, only the ASCII digits 0-9 are skipped here.
        while(offset < str.length()) {
            switch(str.charAt(offset)) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    ++offset;
                    break;
                default:
                    return offset;
            }
        }
        return str.length();
    }

    /**
     * "en" and "ja" put the month first ("MMM d"); every other language, including unknown ones,
     * puts the day first. Month names follow the default locale, because the formatter is built
     * without a Locale.
     */
    public static String shortDate(Date date) {
        String currentLanguage = LocalizationManager.getInstance().getCurrentLanguage();
        String pattern;
        switch (currentLanguage) {
            case "en":
            case "ja":
                pattern = "MMM d";
                break;
            case "es":
            case "fr":
            case "de":
            case "pt":
            default:
                pattern = "d MMM";
                break;
        }
        SimpleDateFormat dateFormatter = new SimpleDateFormat(pattern);
        return dateFormatter.format(date);
    }

    /**
     * "en" and "ja" use a 12-hour clock with a marker; all other languages use a 24-hour clock
     * without a leading zero on the hour.
     */
    public static String shortTime(Date date) {
        String currentLanguage = LocalizationManager.getInstance().getCurrentLanguage();
        String pattern;
        switch (currentLanguage) {
            case "en":
            case "ja":
                pattern = "h:mm a";
                break;
            case "es":
            case "fr":
            case "de":
            case "pt":
            default:
                pattern = "H:mm";
                break;
        }
        SimpleDateFormat dateFormatter = new SimpleDateFormat(pattern);
        return dateFormatter.format(date);
    }

}
