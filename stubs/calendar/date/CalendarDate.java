// Stands in for the date library the app was built with (seen there as b.a.a_2,
// calendar.CalendarDate, calendar.date.CalendarDate and hijri.calendar.CalendarDate).
package calendar.date;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A date without a time: year, month (1-12) and day. The numbers are kept as given, so a Hijri
 * triple fits too; where a Gregorian day is needed they are read as one, rolling over past the
 * month's end (February 30 is March 2 or 1).
 */
public final class CalendarDate {

    private final int year;
    private final int month;
    private final int day;
    /** Set for dates made by HijriDate.fromGregorian, so WWWW names the true weekday. */
    private final boolean hijri;

    CalendarDate(int year, int month, int day, boolean hijri) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hijri = hijri;
    }

    /** Parses "YYYY-MM-DD". */
    public CalendarDate(String text) {
        String[] parts = text.trim().split("-");
        this.year = Integer.parseInt(parts[0]);
        this.month = Integer.parseInt(parts[1]);
        this.day = Integer.parseInt(parts[2]);
        this.hijri = false;
    }

    public static CalendarDate of(int year, int month, int day) {
        return new CalendarDate(year, month, day, false);
    }

    static CalendarDate of(LocalDate date) {
        return of(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
    }

    public static CalendarDate today(TimeZone tz) {
        return of(LocalDate.now(tz.toZoneId()));
    }

    public static CalendarDate fromMillis(long millis, TimeZone tz) {
        return of(Instant.ofEpochMilli(millis).atZone(tz.toZoneId()).toLocalDate());
    }

    public Integer getYear() {
        return year;
    }

    public Integer getMonth() {
        return month;
    }

    public Integer getDay() {
        return day;
    }

    /** The numbers read as a Gregorian day, rolling over past the month's end. */
    private LocalDate toLocalDate() {
        return LocalDate.of(year, month, 1).plusDays(day - 1);
    }

    /** Midnight at the start of the day in tz. */
    public long getMilliseconds(TimeZone tz) {
        return toLocalDate().atStartOfDay(tz.toZoneId()).toInstant().toEpochMilli();
    }

    public CalendarDate plusDays(int days) {
        return of(toLocalDate().plusDays(days));
    }

    public CalendarDate minusDays(int days) {
        return of(toLocalDate().minusDays(days));
    }

    public boolean isInTheFuture(TimeZone tz) {
        return toLocalDate().isAfter(LocalDate.now(tz.toZoneId()));
    }

    /** Days from this date to other: positive when other is later. */
    public int numDaysFrom(CalendarDate other) {
        return (int) ChronoUnit.DAYS.between(toLocalDate(), other.toLocalDate());
    }

    public String format(String pattern) {
        return format(pattern, Locale.getDefault());
    }

    /** Knows YYYY, MM, M, DD and WWWW (the weekday's full name in locale); other text is kept. */
    public String format(String pattern, Locale locale) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < pattern.length()) {
            if (pattern.startsWith("YYYY", i)) {
                out.append(pad(year, 4));
                i += 4;
            } else if (pattern.startsWith("WWWW", i)) {
                LocalDate gregorian = hijri ? HijriDate.toLocalDate(year, month, day) : toLocalDate();
                out.append(gregorian.getDayOfWeek().getDisplayName(TextStyle.FULL, locale));
                i += 4;
            } else if (pattern.startsWith("MM", i)) {
                out.append(pad(month, 2));
                i += 2;
            } else if (pattern.startsWith("M", i)) {
                out.append(month);
                i += 1;
            } else if (pattern.startsWith("DD", i)) {
                out.append(pad(day, 2));
                i += 2;
            } else {
                out.append(pattern.charAt(i));
                i += 1;
            }
        }
        return out.toString();
    }

    /** Western digits whatever the default locale. */
    private static String pad(int value, int width) {
        String text = Integer.toString(value);
        while (text.length() < width) {
            text = "0" + text;
        }
        return text;
    }
}
