/*
 * Keeps AppState's static current-activity slot pointing at the resumed screen, so code without an
 * activity reference, such as DataRefreshNotifier.newCalendarFragment, can reach it.
 */
package set.felll.ovaries.offemale.activities.base;

import android.support.v7.app.AppCompatActivity;

import set.felll.ovaries.offemale.app.AppState;

/**
 * Base of the app's screens: keeps AppState's current activity while it is resumed.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        AppState.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears only an entry that is still this activity.
        if (AppState.getCurrentActivity() == this) {
            AppState.setCurrentActivity(null);
        }
    }
}
