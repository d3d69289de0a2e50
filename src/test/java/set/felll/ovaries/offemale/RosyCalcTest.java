/*
 * Drives the calculator dialog opened from the summary. It picks a last period 26 days ago in the
 * Gregorian picker, steps the cycle wheel to 28, and checks the predicted next period at +28 days
 * and ovulation at +14. The calc button flips a ViewFlipper between the form and the result, so
 * every second tap returns to the form. The Hijri toggle reformats the same results and replaces
 * the date picker with a three-wheel Hijri dialog, whose choice is kept as the matching Gregorian
 * day.
 */
package set.felll.ovaries.offemale;

import static org.junit.Assert.assertEquals;
import static set.felll.ovaries.offemale.TestApp.click;
import static set.felll.ovaries.offemale.TestApp.text;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ViewFlipper;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.TextStyle;
import java.time.temporal.ChronoField;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import set.felll.ovaries.offemale.activities.HomeActivity_;
import set.felll.ovaries.offemale.views.CalcAvgDayPicker;
import set.felll.ovaries.offemale.views.RosyCalc;

/**
 * The summary's calculator: next period and ovulation from the last period and the cycle length.
 */
@RunWith(RobolectricTestRunner.class)
public class RosyCalcTest {

    /**
     * Weekday names are rendered in this locale to match the calculator's Arabic output.
     */
    private static final Locale ARABIC = new Locale("ar");

    @Test
    public void calculatesInGregorianAndHijriAndTakesAHijriPick() {
        TestApp.firstUseDone(10, 28, 5);
        HomeActivity_ home = TestApp.startHome();
        click(home.findViewById(R.id.circle));
        click(home.findViewById(R.id.calc_rosy));
        RosyCalc calc = TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RosyCalc.class);

        // Any past start works here, since every expected value is derived from it.
        LocalDate last = LocalDate.now().minusDays(26);
        click(calc.findViewById(R.id.gorge_cal));
        click(calc.findViewById(R.id.last_cycle_dt));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month.
        picker.updateDate(last.getYear(), last.getMonthValue() - 1, last.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The cycle wheel starts on 29; "‹" steps it to 28.
        click(((ViewGroup) TestApp.find(calc, CalcAvgDayPicker.class)).getChildAt(0));

        click(calc.findViewById(R.id.calc));
        // Each result is the weekday, a comma and a space, then the ISO date: the next period
        // falls 28 days after the picked start and ovulation 14 days after it.
        assertEquals(gregorian(last.plusDays(28)), text(calc, R.id.predicted_next_cycle));
        assertEquals(gregorian(last.plusDays(14)), text(calc, R.id.ob_date));

        click(calc.findViewById(R.id.calc));
        // The second tap flips back to child 0, the form, and restores the button's result label.
        assertEquals(0, ((ViewFlipper) calc.findViewById(R.id.flipper)).getDisplayedChild());
        assertEquals(home.getString(R.string.the_result), text(calc, R.id.calc));

        click(calc.findViewById(R.id.hijri_cal));
        click(calc.findViewById(R.id.calc));
        // With Hijri on, the same days appear as Hijri year, month and day after the Arabic
        // weekday.
        assertEquals(hijri(last.plusDays(28)), text(calc, R.id.predicted_next_cycle));
        assertEquals(hijri(last.plusDays(14)), text(calc, R.id.ob_date));
        click(calc.findViewById(R.id.calc));

        // A day picked in the Hijri picker is kept as its Gregorian day.
        LocalDate picked = LocalDate.now().minusDays(30);
        HijrahDate pickedHijri = HijrahDate.from(picked);
        click(calc.findViewById(R.id.last_cycle_dt));
        AlertDialog hijriPicker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) hijriPicker.findViewById(R.id.year)).setValue(pickedHijri.get(ChronoField.YEAR));
        ((NumberPicker) hijriPicker.findViewById(R.id.month_name)).setValue(pickedHijri.get(ChronoField.MONTH_OF_YEAR));
        ((NumberPicker) hijriPicker.findViewById(R.id.day)).setValue(pickedHijri.get(ChronoField.DAY_OF_MONTH));
        // The wheels take Hijri year, month and day numbers, and confirming writes that Hijri date
        // into the field.
        click(hijriPicker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(iso(pickedHijri), text(calc, R.id.last_cycle_dt));
        click(calc.findViewById(R.id.gorge_cal));
        // Switching back to Gregorian shows the same day converted, which shows the pick was kept
        // as a Gregorian date.
        assertEquals(picked.toString(), text(calc, R.id.last_cycle_dt));
    }

    private static String gregorian(LocalDate date) {
        return date.getDayOfWeek().getDisplayName(TextStyle.FULL, ARABIC) + ", " + date;
    }

    private static String hijri(LocalDate date) {
        return date.getDayOfWeek().getDisplayName(TextStyle.FULL, ARABIC) + ", " + iso(HijrahDate.from(date));
    }

    private static String iso(HijrahDate date) {
        // The English locale keeps ASCII digits and zero-pads month and day, so month 9 and day 3
        // become 09 and 03.
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", date.get(ChronoField.YEAR),
                date.get(ChronoField.MONTH_OF_YEAR), date.get(ChronoField.DAY_OF_MONTH));
    }
}
