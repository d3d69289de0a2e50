/*
 * Checks the sliding side menu that the toolbar button opens, each of its six rows in
 * PeriodTips.menuIcons order, the tip dialog, and back navigation. Each test seeds a finished
 * first use and starts home. Rows are tapped through the list adapter with performItemClick, after
 * the menu has been opened. The rows replace the content fragment tagged FRAGMENT, and back
 * returns it to the circle home.
 */
package set.felll.ovaries.offemale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static set.felll.ovaries.offemale.TestApp.click;
import static set.felll.ovaries.offemale.TestApp.text;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import set.felll.ovaries.offemale.activities.HomeActivity_;
import set.felll.ovaries.offemale.fragments.CircleHomeFragmentBase;
import set.felll.ovaries.offemale.fragments.CycleDatesListFragment;
import set.felll.ovaries.offemale.fragments.MainFragment;
import set.felll.ovaries.offemale.fragments.MenuFragment;
import set.felll.ovaries.offemale.fragments.SettingsFragment;
import set.felll.ovaries.offemale.tips.PeriodTips;

/**
 * The side menu and what its rows open, the tip button, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    /**
     * Row positions follow the insertion order of PeriodTips.menuIcons.
     */
    private static final int CALENDAR = 0, CYCLE_DATES = 1, SETTINGS = 2, ABOUT = 3, SHARE = 4, MORE_APPS = 5;

    private HomeActivity_ home;
    private SlidingMenu menu;

    @Before
    public void startHome() {
        TestApp.firstUseDone(10, 28, 5);
        home = TestApp.startHome();
        menu = TestApp.find(home.getWindow().getDecorView(), SlidingMenu.class);
    }

    private void openMenu() {
        click(home.findViewById(R.id.toolbar_settings));
        assertTrue(menu.isMenuShowing());
    }

    /** The side menu's list: the view of the menu fragment that its layout holds. */
    private ListView menuRows() {
        // The fragment tagged side_menu has a ListView as its root view, which is cast here.
        return (ListView) home.getSupportFragmentManager().findFragmentByTag("side_menu").getView();
    }

    private void tapRow(int row) {
        // The toolbar button toggles the menu, so it is only tapped when the menu is hidden; a
        // second tap would close it again.
        if (!menu.isMenuShowing()) {
            openMenu();
        }
        ListView rows = menuRows();
        // getView builds a row to pass as the clicked view. The id is 0 because only the position
        // matters to the click.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
        TestApp.idle();
    }

    private Fragment content() {
        return home.getSupportFragmentManager().findFragmentByTag("FRAGMENT");
    }

    @Test
    public void menuHasItsSixRowsAndCalendarOpensTheSummary() {
        openMenu();
        ListView rows = menuRows();
        assertEquals(6, rows.getAdapter().getCount());
        // Row 0's adapter item is the first label in menuIcons.
        assertEquals(PeriodTips.menuIcons.keySet().iterator().next(), rows.getAdapter().getItem(CALENDAR));
        click(home.findViewById(R.id.toolbar_settings));
        assertFalse(menu.isMenuShowing());

        tapRow(CALENDAR);
        assertTrue(content() instanceof MainFragment);
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void cycleDatesAndTheHomeCircleFollowTheCalendarChosenInSettings() {
        tapRow(CYCLE_DATES);
        LocalDate start = LocalDate.now().minusDays(10);
        // The seeded cycle runs from 10 days ago to 5 days after that, shown as ISO dates in
        // Gregorian mode.
        assertCycleRow(start.toString(), start.plusDays(5).toString());

        tapRow(SETTINGS);
        assertTrue(content() instanceof SettingsFragment);
        // Choosing Hijri in settings changes the cycle list and, after back, the home circle's
        // month names.
        click(home.findViewById(R.id.hijri_cal));
        tapRow(CYCLE_DATES);
        assertCycleRow(hijri(start), hijri(start.plusDays(5)));
        home.onBackPressed();
        TestApp.idle();
        int month = HijrahDate.from(start).get(ChronoField.MONTH_OF_YEAR);
        String monthName = home.getString(home.getResources().getIdentifier("ah_" + month + "_month", "string", home.getPackageName()));
        // Only the Hijri month name of the period start is checked, taken from its ah_ month
        // resource.
        assertTrue(text(home, R.id.period_text).contains(monthName));

        tapRow(SETTINGS);
        click(home.findViewById(R.id.gorge_cal));
        tapRow(CYCLE_DATES);
        assertCycleRow(start.toString(), start.plusDays(5).toString());
    }

    private void assertCycleRow(String start, String end) {
        ListView cycles = (ListView) home.findViewById(R.id.cycle_list);
        View row = cycles.getAdapter().getView(0, null, cycles);
        // The first row shows the seeded 28-day length.
        assertEquals("28", text(row, R.id.cycle_days));
        assertEquals(start, text(row, R.id.cycle_start));
        assertEquals(end, text(row, R.id.cycle_end));
    }

    private static String hijri(LocalDate date) {
        HijrahDate hijri = HijrahDate.from(date);
        // The English locale keeps ASCII digits and zero-padded fields, matching the list's text.
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", hijri.get(ChronoField.YEAR),
                hijri.get(ChronoField.MONTH_OF_YEAR), hijri.get(ChronoField.DAY_OF_MONTH));
    }

    @Test
    public void aboutShareAndMoreAppsStartTheirIntents() {
        tapRow(ABOUT);
        assertEquals(home.getString(R.string.aboutUsContent), text(content().getView(), R.id.content));
        // hayat opens the website link and app opens the publisher page, each as an ACTION_VIEW
        // intent.
        click(home.findViewById(R.id.hayat));
        assertView(PeriodTips.websiteUrl, shadowOf(home).getNextStartedActivity());
        click(home.findViewById(R.id.app));
        assertView(MenuFragment.publisherUrl, shadowOf(home).getNextStartedActivity());

        tapRow(SHARE);
        // Share wraps a send intent in a chooser titled shareLabel, and the wrapped intent carries
        // the app link as its text.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(PeriodTips.shareLabel, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MenuFragment.appUrl, shared.getStringExtra(Intent.EXTRA_TEXT));

        tapRow(MORE_APPS);
        assertView(MenuFragment.publisherUrl, shadowOf(home).getNextStartedActivity());
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void tipButtonShowsEveryTipOnceBeforeAnyAgain() {
        // Taps exactly as many times as there are tips and compares the collected set with all of
        // them. Any repeat would leave some tip unshown, so equality proves no tip came twice.
        Set<String> shown = new HashSet<String>();
        for (int i = 0; i < PeriodTips.articles.length; i++) {
            click(home.findViewById(R.id.tip));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            shown.add(text(dialog.getWindow().getDecorView(), R.id.content));
            // Tapping the dialog's title closes it.
            click(dialog.findViewById(R.id.title));
            assertFalse(dialog.isShowing());
        }
        assertEquals(new HashSet<String>(Arrays.asList(PeriodTips.articles)), shown);
    }

    @Test
    public void backReturnsHomeAndClosesAnOpenMenu() {
        tapRow(ABOUT);
        // Back from a menu screen puts the circle home back instead of finishing.
        home.onBackPressed();
        TestApp.idle();
        assertTrue(content() instanceof CircleHomeFragmentBase);

        tapRow(CYCLE_DATES);
        assertTrue(content() instanceof CycleDatesListFragment);
        openMenu();
        // With the menu open over cycle dates, one back closes the menu and also returns the
        // content to the circle home.
        home.onBackPressed();
        TestApp.idle();
        assertFalse(menu.isMenuShowing());
        assertTrue(content() instanceof CircleHomeFragmentBase);

        openMenu();
        // On the circle home with the menu open, back only closes the menu; the activity does not
        // finish.
        home.onBackPressed();
        assertFalse(menu.isMenuShowing());
        assertFalse(home.isFinishing());
    }
}
