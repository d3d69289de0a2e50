/*
 * Covers the first-use dialog's pages and what finishing them stores, the home circle's dates in
 * both calendars, CircleView drawing before it has data, and the summary the circle opens.
 * Expected dates are worked out separately with java.time from LocalDate.now() and the month-name
 * string resources, so the tests hold on any run date. TestApp.firstUseDone(10, 28, 5) seeds a
 * cycle that began ten days ago with a 28-day length and a 5-day period, and the day offsets below
 * follow from it.
 */
package set.felll.ovaries.offemale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static set.felll.ovaries.offemale.TestApp.click;
import static set.felll.ovaries.offemale.TestApp.text;
import static set.felll.ovaries.offemale.TestApp.today;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.security.Permission;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import calendar.date.CalendarDate;

import set.felll.ovaries.offemale.activities.HomeActivity_;
import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.db.TRealCycles;
import set.felll.ovaries.offemale.fragments.MainFragment;
import set.felll.ovaries.offemale.views.AvgDayPicker;
import set.felll.ovaries.offemale.views.CircleView;
import set.felll.ovaries.offemale.views.FirstToUseView;
import set.felll.ovaries.offemale.views.MensDayPicker;

/**
 * The first use, the home circle it leads to, and the summary the circle opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstUseTest {

    /**
     * The first-use view lives in the dialog window of the fragment tagged "first", not in the
     * activity's own view tree.
     */
    private FirstToUseView openFirstUse(HomeActivity_ home) {
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("first");
        return TestApp.find(dialog.getDialog().getWindow().getDecorView(), FirstToUseView.class);
    }

    @Test
    public void endSavesTheFirstCycleAndStartsHome() throws Exception {
        HomeActivity_ home = TestApp.startHome();
        FirstToUseView firstUse = openFirstUse(home);
        View next = firstUse.findViewById(R.id.next);
        // Ticks married, which the end of the test reads back as true.
        click(firstUse.findViewById(R.id.maried));
        click(next);
        // The wheels start on 29 and 7; each "‹" steps one down.
        click(((ViewGroup) TestApp.find(firstUse, AvgDayPicker.class)).getChildAt(0));
        ViewGroup periodWheel = TestApp.find(firstUse, MensDayPicker.class);
        click(periodWheel.getChildAt(0));
        click(periodWheel.getChildAt(0));
        click(next);
        // On the last page the next button is relabelled End.
        assertEquals(home.getString(R.string.End), ((TextView) next).getText().toString());

        CalendarDate start = today().minusDays(10);
        click(firstUse.findViewById(R.id.last_cycle_dt));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based while CalendarDate's are one-based, hence the
        // minus one.
        picker.updateDate(start.getYear(), start.getMonth() - 1, start.getDay());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(start.format("YYYY-MM-DD"), text(firstUse, R.id.last_cycle_dt));

        // End closes the process with System.exit(0), which the test stops.
        System.setSecurityManager(new SecurityManager() {
            // Every other permission is allowed, so the rest of the test runs normally under this
            // manager; only exit is refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here turns System.exit into an exception that the try below catches, so
                // the JVM keeps running.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The End click is expected to throw. Reaching fail means no exit was requested.
            next.performClick();
            fail("End should exit the process");
        } catch (SecurityException expected) {
        } finally {
            // Removing the manager in finally restores normal exits even when an assertion fails.
            System.setSecurityManager(null);
        }

        List<TRealCycles> cycles = AppState.cyclesDao.queryForAll();
        assertEquals(1, cycles.size());
        // The stored start is compared in milliseconds at the default time zone, the same
        // conversion CalendarDate applies to the picked day.
        assertEquals(start.getMilliseconds(java.util.TimeZone.getDefault()), cycles.get(0).getI_dt_gorge().getTime());
        assertEquals(28, cycles.get(0).getI_cycle_days_until_next());
        assertEquals(5, cycles.get(0).getI_menstraul_day_period());
        assertTrue(AppState.prefs.firstUseDone().get());
        assertTrue(AppState.prefs.married().get());
        // No calendar was chosen in this test, so the Hijri preference stays false.
        assertFalse(AppState.prefs.hijriCalendar().get());
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void endWithoutADateAsksForItAndSavesNothing() throws Exception {
        FirstToUseView firstUse = openFirstUse(TestApp.startHome());
        click(firstUse.findViewById(R.id.next));
        click(firstUse.findViewById(R.id.next));
        TextView date = (TextView) firstUse.findViewById(R.id.last_cycle_dt);
        // Clearing the field stands for a missing date. The two next taps left both wheels on
        // their defaults.
        date.setText("");
        click(firstUse.findViewById(R.id.next));

        // End checks the date first: it sets the required-field error and neither saves a cycle
        // nor marks first use done.
        assertEquals(firstUse.getContext().getString(R.string.Error_Required_field), date.getError().toString());
        assertEquals(0, AppState.cyclesDao.queryForAll().size());
        assertFalse(AppState.prefs.firstUseDone().get());
    }

    @Test
    public void homeCircleShowsThePeriodOvulationAndNextPeriod() {
        TestApp.firstUseDone(10, 28, 5);
        HomeActivity_ home = TestApp.startHome();
        // After a finished first use, home adds no "first" dialog and shows its content.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("first"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.content).getVisibility());
        assertCircle(home, false);

        // Turning the preference on and starting home again shows the same day offsets as Hijri
        // labels.
        AppState.prefs.hijriCalendar().put(true);
        assertCircle(TestApp.startHome(), true);
    }

    private void assertCircle(HomeActivity_ home, boolean hijri) {
        // From a period 10 days ago lasting 5 days, the period runs from day -10 to -5. With a
        // 28-day cycle, ovulation runs from +2 to +6 and the next period from +18 to +23, all
        // counted from today.
        assertEquals(home.getString(R.string.Time_Menstrual, label(home, -10, hijri), label(home, -5, hijri)),
                text(home, R.id.period_text));
        assertEquals(home.getString(R.string.Time_Ovulation, label(home, 2, hijri), label(home, 6, hijri)),
                text(home, R.id.ovu_text));
        assertEquals(home.getString(R.string.Next_Ovulation, label(home, 18, hijri), label(home, 23, hijri)),
                text(home, R.id.next_text));
        // The period started 10 days ago, on day 1, so today is day 11.
        assertEquals("11", text(home, R.id.pup_img));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleDrawsItsArcsOnTheRingAndNoLabelBeforeItHasData() {
        final List<String> texts = new ArrayList<String>();
        final List<RectF> arcs = new ArrayList<RectF>();
        // This canvas records drawText and drawArc calls instead of drawing, so the assertions can
        // inspect what the view asked for.
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                arcs.add(new RectF(oval));
            }
        };
        CircleView circle = new CircleView(RuntimeEnvironment.getApplication());
        // At 600 by 400, the ring is the largest centred square, 400 wide, which puts its bounds
        // at 100 to 500 across and 0 to 400 down.
        circle.layout(0, 0, 600, 400);
        circle.draw(canvas);

        // Before data exists, the view must not draw "null", which is what concatenating a null
        // label gives.
        assertFalse(texts.toString(), texts.contains("null"));
        // Exactly three arcs are drawn, all on the same ring bounds.
        assertEquals(3, arcs.size());
        for (RectF arc : arcs) {
            assertEquals(new RectF(100, 0, 500, 400), arc);
        }
    }

    /** "(day, month name)" of today plus days, worked out with java.time. */
    private static String label(HomeActivity_ home, int days, boolean hijri) {
        // The prefix and month number name the string resource, e.g. a Gregorian March gives
        // ad_3_month. The day is zero-padded to two digits.
        LocalDate date = LocalDate.now().plusDays(days);
        String prefix = hijri ? "ah_" : "ad_";
        int month = hijri ? HijrahDate.from(date).get(ChronoField.MONTH_OF_YEAR) : date.getMonthValue();
        int day = hijri ? HijrahDate.from(date).get(ChronoField.DAY_OF_MONTH) : date.getDayOfMonth();
        int name = home.getResources().getIdentifier(prefix + month + "_month", "string", home.getPackageName());
        return "(" + String.format("%02d", day) + ", " + home.getString(name) + ")";
    }

    @Test
    public void circleOpensTheSummaryOfTodaysCycle() {
        TestApp.firstUseDone(10, 28, 5);
        HomeActivity_ home = TestApp.startHome();
        click(home.findViewById(R.id.circle));
        // The summary fragment is added under the tag FRAGMENT.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("FRAGMENT") instanceof MainFragment);

        // A 28-day cycle that began 10 days ago leaves 18 days until the next period.
        assertTrue(text(home, R.id.remaining_days).contains("18"));
        assertEquals(home.getString(R.string.Time_Menstrual, iso(-10), iso(-5)), text(home, R.id.menstrual_days_info));
        assertEquals(home.getString(R.string.Time_Ovulation, iso(2), iso(6)), text(home, R.id.ovul_days_info));

        click(home.findViewById(R.id.tody_summery));
        String summary = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The message is checked for day 11 of the cycle, the normal-day label and 18 remaining
        // days, all following from the seeded cycle.
        assertTrue(summary, summary.contains("اليوم 11 ") && summary.contains("يوم عادي") && summary.contains("متبقي 18 يوم"));
    }

    private static String iso(int days) {
        return LocalDate.now().plusDays(days).toString();
    }
}
