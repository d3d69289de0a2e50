/*
 * Builds the shared services that other classes read statically: the preferences, the cycles DAO
 * and, on the instance, the day-entry DAO. It also keeps a slot for the resumed activity and an
 * in-memory day-to-emoji map. All of these are created in setAppContext, so onCreate must have run
 * before any of them is used.
 */
package set.felll.ovaries.offemale.app;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import set.felll.ovaries.offemale.db.DataBaseHelper;
import set.felll.ovaries.offemale.db.TDateInfoModel;
import set.felll.ovaries.offemale.db.TRealCycles;

/**
 * The application: holds the app context, the preferences, the database access objects, the
 * resumed activity and each day's saved emoji.
 */
public class AppState extends Application {

    private static Context context;
    /**
     * BaseActivity writes this on resume and clears it on pause, so it is null while no screen is
     * in front.
     */
    private static FragmentActivity currentActivity;

    public static AppPrefs_ prefs;
    public static Dao<TRealCycles, Integer> cyclesDao;

    public Dao<TDateInfoModel, Integer> dateInfoDao;

    /** Day "YYYY-MM-DD" to the emoji saved for it. */
    private final Map<String, String> dateEmojis = new HashMap<String, String>();

    @Override
    public void onCreate() {
        super.onCreate();
        setAppContext(this);
    }

    /**
     * Sets the app context and builds on it the preferences and the database access.
     */
    public static void setAppContext(Context appContext) {
        context = appContext;
        prefs = new AppPrefs_(appContext);
        DataBaseHelper dataBaseHelper = new DataBaseHelper(appContext);
        try {
            // The cast of getApplicationContext() to AppState requires this class to be the app's
            // application class; both DAOs come from the same helper.
            cyclesDao = dataBaseHelper.getDao(TRealCycles.class);
            ((AppState) appContext.getApplicationContext()).dateInfoDao = dataBaseHelper.getDao(TDateInfoModel.class);
        } catch (SQLException e) {
            // A database that cannot be opened stops startup with an unchecked exception rather
            // than leaving the DAOs null.
            throw new RuntimeException(e);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static FragmentActivity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(FragmentActivity activity) {
        currentActivity = activity;
    }

    public Map<String, String> getDateEmojis() {
        return dateEmojis;
    }
}
