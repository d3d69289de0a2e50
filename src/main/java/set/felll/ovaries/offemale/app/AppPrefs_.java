/*
 * Gives typed access to one private SharedPreferences file. Each method returns a field wrapper
 * bound to one key and its default, read with get() and written with put(). SettingsFragment uses
 * it this way for hijriCalendar, and AppState exposes the helper through its static prefs.
 */
package set.felll.ovaries.offemale.app;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * The app's stored choices. cycleLength and periodLength start where the first-use wheels start
 * (AvgDayPicker at 29, MensDayPicker at 7), so a wheel left untouched saves what it shows.
 */
public final class AppPrefs_ extends SharedPreferencesHelper {

    public AppPrefs_(Context context) {
        // All fields share the file named "AppPrefs", and MODE_PRIVATE keeps that file to this
        // app.
        super(context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE));
    }

    public BooleanPrefField firstUseDone() {
        return booleanField("firstUseDone", false);
    }

    public StringPrefField lastCycleDate() {
        return stringField("lastCycleDate", "");
    }

    public IntPrefField cycleLength() {
        return intField("cycleLength", 29);
    }

    public IntPrefField periodLength() {
        return intField("periodLength", 7);
    }

    public BooleanPrefField hijriCalendar() {
        return booleanField("hijriCalendar", false);
    }

    public BooleanPrefField married() {
        return booleanField("married", false);
    }
}
