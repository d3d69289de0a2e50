/*
 * Holds a singleton flag for unseen data changes, which is posted at once on EventBus and consumed
 * by CalendarFragment on resume. Its static helpers build the summary texts from AppStateHelper's
 * previous cycle and next period start, rendered in the calendar chosen in prefs.hijriCalendar().
 * newCalendarFragment looks through the resumed activity for a calendar that is already shown, so
 * the caller can update it in place.
 */
package set.felll.ovaries.offemale.tips;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.Locale;
import java.util.TimeZone;

import calendar.date.CalendarDate;
import calendar.date.HijriDate;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.app.AppEvents;
import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.db.TRealCycles;
import set.felll.ovaries.offemale.fragments.CalendarFragment;
import set.felll.ovaries.offemale.fragments.MainFragment;

/**
 * Tells the summary and its calendar that the saved data changed, and fills the summary's texts.
 */
public final class DataRefreshNotifier {

    /**
     * There is one instance for the whole process, so every screen reads and clears the same flag.
     */
    private static final DataRefreshNotifier instance = new DataRefreshNotifier();

    private boolean refreshNeeded;

    public static DataRefreshNotifier getInstance() {
        return instance;
    }

    /**
     * A change is posted at once as a DataChangedEvent; the calendar redraws on its next resume.
     */
    public void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
        // Clearing the flag posts nothing.
        if (refreshNeeded) {
            EventBus.getDefault().post(new AppEvents.DataChangedEvent());
        }
    }

    public boolean isRefreshNeeded() {
        return refreshNeeded;
    }

    /**
     * Days to the next period, this period's dates and the ovulation window. Without a stored
     * cycle the texts stay as they are.
     */
    public static void refreshViews(TextView remainingDays, TextView menstrualInfo, TextView ovulationInfo) {
        TRealCycles previous = AppStateHelper.getPreviousCycle();
        if (previous == null) {
            return;
        }
        Context context = AppState.getContext();
        CalendarDate start = AppStateHelper.startOf(previous);
        CalendarDate next = AppStateHelper.getNextPeriodStart(previous);
        // Example: with today the 5th and the next start on the 29th, daysLeft is 24.
        int daysLeft = CalendarDate.today(TimeZone.getDefault()).numDaysFrom(next);
        remainingDays.setText(String.format(Locale.ENGLISH, "متبقي %d يوم على الدورة القادمة", daysLeft));
        // The period is shown from its start to start plus its length, the same end that the
        // calendar marks use.
        menstrualInfo.setText(String.format(context.getString(R.string.Time_Menstrual),
                label(start), label(start.plusDays(previous.getI_menstraul_day_period()))));
        // Ovulation is shown as 16 to 12 days before the next start, the same window as the
        // calendar marks and the today summary.
        ovulationInfo.setText(String.format(context.getString(R.string.Time_Ovulation),
                label(next.minusDays(16)), label(next.minusDays(12))));
    }

    private static String label(CalendarDate date) {
        return toDisplayDate(date).format("YYYY-MM-DD", Locale.ENGLISH);
    }

    /**
     * The date in the calendar the user chose: Hijri under prefs.hijriCalendar(), else as given.
     */
    public static CalendarDate toDisplayDate(CalendarDate date) {
        if (AppState.prefs.hijriCalendar().get()) {
            // Converts from the day's Gregorian year, month and day components.
            return HijriDate.fromGregorian(date.getYear(), date.getMonth(), date.getDay());
        }
        return date;
    }

    /**
     * The calendar that the summary on the current screen shows, or a new one when none is shown.
     */
    public static CalendarFragment newCalendarFragment() {
        FragmentActivity activity = AppState.getCurrentActivity();
        // With no resumed activity, or no fragment tagged "FRAGMENT", a new calendar is returned.
        Fragment content = activity == null ? null : activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT");
        if (content instanceof MainFragment) {
            // The calendar is looked up among the summary's child fragments under the
            // R.id.calender container.
            Fragment shown = content.getChildFragmentManager().findFragmentById(R.id.calender);
            if (shown instanceof CalendarFragment) {
                return (CalendarFragment) shown;
            }
        }
        return new CalendarFragment();
    }
}
