// Stands in for the Hijri converter of the date library the app was built with (seen there as
// b.a.g and hijri.calendar.CalendarConverter). Umm al-Qura, through java.time's HijrahDate.
package calendar.date;

import java.time.LocalDate;
import java.time.chrono.HijrahChronology;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;

/**
 * Converts between Gregorian and Hijri (Umm al-Qura) year, month and day numbers. HijrahDate
 * covers about 1300-1600 AH (1882-2174 CE); outside that it throws DateTimeException.
 */
public final class HijriDate {

    private HijriDate() {
    }

    /** The Hijri date of a Gregorian day; its WWWW names that day's weekday. */
    public static CalendarDate fromGregorian(int year, int month, int day) {
        HijrahDate date = HijrahDate.from(LocalDate.of(year, month, day));
        return new CalendarDate(date.get(ChronoField.YEAR), date.get(ChronoField.MONTH_OF_YEAR),
                date.get(ChronoField.DAY_OF_MONTH), true);
    }

    /** The Gregorian date of a Hijri day; a day past the month's end rolls into the next month. */
    public static CalendarDate toGregorian(int year, int month, int day) {
        return CalendarDate.of(toLocalDate(year, month, day));
    }

    public static int daysInMonth(int year, int month) {
        return HijrahChronology.INSTANCE.date(year, month, 1).lengthOfMonth();
    }

    static LocalDate toLocalDate(int year, int month, int day) {
        return LocalDate.from(HijrahChronology.INSTANCE.date(year, month, 1).plus(day - 1, ChronoUnit.DAYS));
    }
}
