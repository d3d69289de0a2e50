/*
 * Sets up the state the Robolectric tests start from and reads the screens they drive.
 * firstUseDone saves one cycle through AppStateHelper and sets the first-use preference, so it
 * must run before startHome, whose setup() takes the activity through resume before it returns.
 * idle drains the main looper. click and startHome both call it, so posted work is done before
 * text or find read the views.
 */
package set.felll.ovaries.offemale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.TimeZone;

import org.robolectric.Robolectric;

import calendar.date.CalendarDate;

import set.felll.ovaries.offemale.activities.HomeActivity_;
import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.db.TRealCycles;
import set.felll.ovaries.offemale.tips.AppStateHelper;

/**
 * What the tests share: a first use already done, the home screen started, view lookups.
 */
final class TestApp {

    static CalendarDate today() {
        return CalendarDate.today(TimeZone.getDefault());
    }

    /** Stores one cycle that started daysAgo and marks the first use done, as FirstToUseView does. */
    static void firstUseDone(int daysAgo, int cycleLength, int periodLength) {
        TRealCycles cycle = new TRealCycles();
        // For example, firstUseDone(3, 28, 5) stores a cycle that began three days before today,
        // 28 days long with a 5-day period.
        cycle.setI_dt_gorge(today().minusDays(daysAgo));
        cycle.setI_cycle_days_until_next(cycleLength);
        cycle.setI_menstraul_day_period(periodLength);
        AppStateHelper.saveCycles(cycle, true);
        AppState.prefs.firstUseDone().put(true);
    }

    static HomeActivity_ startHome() {
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        idle();
        return home;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Throws ClassCastException when the view with id is not a TextView, and
        // NullPointerException when there is no such view.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first in child order and returns the first view of the given type, the root
     * included, or null when none matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
