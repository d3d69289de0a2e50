/*
 * Tests the day entry screen as the summary opens it. Each test seeds a finished first use, starts
 * home and taps the circle so the summary and its month grid show. A helper then taps a day cell
 * and builds DateInfoActivity_ from the intent that tap records. Other helpers drive the entry's
 * dialogs through their views: row pickers, the number keypad, text input and the emoji grid.
 * Assertions read back both the stored row, through the app's dao, and the cell text after home
 * resumes. Home is paused while the entry runs and resumed afterwards, because Robolectric does
 * not move it through those states by itself.
 */
package set.felll.ovaries.offemale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static set.felll.ovaries.offemale.TestApp.click;
import static set.felll.ovaries.offemale.TestApp.text;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calendar.date.CalendarDate;

import set.felll.ovaries.offemale.activities.DateInfoActivity_;
import set.felll.ovaries.offemale.activities.HomeActivity_;
import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.db.TDateInfoModel;
import set.felll.ovaries.offemale.utils.AppUtils;

/**
 * The summary's calendar and the day entry screen that its days open.
 */
@RunWith(RobolectricTestRunner.class)
public class DayEntryTest {

    /**
     * Three days ago, so the entry is in the past. In the first three days of a month this day
     * lies in the previous month, which openDay reaches with the back arrow.
     */
    private final LocalDate day = LocalDate.now().minusDays(3);
    private ActivityController<HomeActivity_> home;

    @Before
    public void openTheSummary() {
        // Seeds a cycle that started 10 days ago, 28 days long with a 5-day period, so home opens
        // without the first-use dialog.
        TestApp.firstUseDone(10, 28, 5);
        home = Robolectric.buildActivity(HomeActivity_.class).setup();
        TestApp.idle();
        // Tapping the circle swaps in the summary that holds the calendar grid.
        click(home.get().findViewById(R.id.circle));
    }

    /** The calendar's cell for a day of the month it shows. */
    private TextView cell(LocalDate date) {
        GridView grid = (GridView) home.get().findViewById(R.id.calendar_grid);
        for (int i = 0; i < grid.getCount(); i++) {
            CalendarDate item = (CalendarDate) grid.getAdapter().getItem(i);
            // Cells are matched by their CalendarDate formatted as ISO text. Null items are
            // skipped, so only cells that carry a date can match.
            if (item != null && item.format("YYYY-MM-DD").equals(date.toString())) {
                // getView with no recycled view builds a fresh cell from the adapter's current
                // data, not the child the grid last drew.
                return (TextView) grid.getAdapter().getView(i, null, grid);
            }
        }
        // Fails the test when the shown month has no cell for the date.
        throw new AssertionError("no cell for " + date);
    }

    /** Taps the day in the calendar and opens the entry screen it starts; the summary pauses. */
    private DateInfoActivity_ openDay(LocalDate date) {
        // Today's month first; a day of the last one is reached with "‹".
        click(home.get().findViewById(R.id.remaining_days));
        // Only month numbers are compared, so dates passed here must fall in this month or the one
        // before.
        if (date.getMonthValue() != LocalDate.now().getMonthValue()) {
            click(home.get().findViewById(R.id.prev_month));
        }
        cell(date).performClick();
        // The tap only records the intent on the shadow; the entry activity is built by hand
        // below.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // Pausing home here lets backToSummary resume it, and that resume is what the tests rely
        // on to show fresh cell contents.
        home.pause();
        DateInfoActivity_ entry = Robolectric.buildActivity(DateInfoActivity_.class, intent).setup().get();
        TestApp.idle();
        return entry;
    }

    private void backToSummary() {
        home.resume();
        TestApp.idle();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps each given adapter position in order, scrolling it into view first, because
     * findViewHolderForAdapterPosition returns null for rows that are not laid out. The dialog is
     * then dismissed rather than confirmed, so each selection must take effect on its own tap.
     */
    private static void pickRows(View opener, int... rows) {
        click(opener);
        Dialog dialog = latestDialog();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        for (int row : rows) {
            list.scrollToPosition(row);
            TestApp.idle();
            click(list.findViewHolderForAdapterPosition(row).itemView);
        }
        dialog.dismiss();
        TestApp.idle();
    }

    /**
     * Types a number by looking, for each character, through the keypad's four rows of three
     * buttons for the one whose label equals it. A character with no matching key is skipped
     * without a click. Done then submits, and the dialog checks the value there.
     */
    private static void enterNumber(View opener, String number) {
        click(opener);
        Dialog dialog = latestDialog();
        for (char key : number.toCharArray()) {
            for (int row : new int[] {R.id.first, R.id.second, R.id.third, R.id.fourth}) {
                for (int column : new int[] {R.id.key_left, R.id.key_middle, R.id.key_right}) {
                    TextView button = (TextView) dialog.findViewById(row).findViewById(column);
                    if (button.getText().toString().equals(String.valueOf(key))) {
                        click(button);
                    }
                }
            }
        }
        click(dialog.findViewById(R.id.done_button));
    }

    /**
     * Sets the field's text directly instead of typing it, then confirms.
     */
    private static void enterText(View opener, String text) {
        click(opener);
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.text_input)).setText(text);
        click(dialog.findViewById(R.id.confirm));
    }

    /**
     * Takes the first emoji in the grid and returns its text, so later assertions can match the
     * stored value and the cell suffix against it.
     */
    private static String pickEmoji(DateInfoActivity_ entry) {
        click(entry.findViewById(R.id.emoj));
        RecyclerView grid = (RecyclerView) latestDialog().findViewById(R.id.recycler_view);
        TextView first = (TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_view);
        click(first);
        return first.getText().toString();
    }

    @Test
    public void aSavedDayIsStoredShownInItsCellAndReopened() {
        DateInfoActivity_ entry = openDay(day);
        // The title is the full Arabic weekday name, a comma and a space, then the ISO date.
        assertEquals(day.getDayOfWeek().getDisplayName(TextStyle.FULL, new Locale("ar")) + ", " + day,
                text(entry, R.id.title));

        String emoji = pickEmoji(entry);
        // Positions 0 and 3 are stored as "0,3" and shown again as their two mood names joined by
        // a comma and a space.
        pickRows(entry.findViewById(R.id.moodView), 0, 3);
        pickRows(entry.findViewById(R.id.sym_group), 1, 2, 5);
        // 62.5 goes through the keypad, so the decimal point has its own key.
        enterNumber(entry.findViewById(R.id.weightgrp), "62.5");
        enterNumber(entry.findViewById(R.id.tempgrp), "37.2");
        enterText(entry.findViewById(R.id.editFood), "خبز وتمر");
        enterText(entry.findViewById(R.id.editnotes), "يوم هادئ");
        click(entry.findViewById(R.id.save));

        assertEquals("تم الحفظ بنجاح", ShadowToast.getTextOfLatestToast());
        // Reads the row straight from the dao, keyed by the ISO date, rather than through the
        // screen.
        TDateInfoModel saved = TDateInfoModel.getDate(((AppState) entry.getApplication()).dateInfoDao, day.toString());
        assertEquals(emoji, saved.getS_emojeId());
        assertEquals("0,3", saved.getS_modesIds());
        assertEquals("1,2,5", saved.getS_symphosis());
        assertEquals("62.5", saved.getS_weight());
        assertEquals("37.2", saved.getS_tempreture());
        assertEquals("خبز وتمر", saved.getS_food());
        assertEquals("يوم هادئ", saved.getS_note());

        backToSummary();
        // The cell shows the day number followed by the saved emoji, so only the suffix is
        // checked.
        assertTrue(cell(day).getText().toString().endsWith(emoji));

        DateInfoActivity_ again = openDay(day);
        assertEquals(emoji, text(again, R.id.emojval));
        assertEquals("غضبانة, مكتئبة", text(again, R.id.global_mood));
        assertEquals("آلام الظهر, نزيف, قشعريرة", text(again, R.id.sympho));
        assertEquals("62.5", text(again, R.id.weight));
        assertEquals("37.2", text(again, R.id.temp));
        assertEquals("خبز وتمر", text(again, R.id.food));
        assertEquals("يوم هادئ", text(again, R.id.note));
        // When a saved day is opened again, its cancel button is labelled delete.
        assertEquals("حذف", text(again, R.id.cancel));
    }

    @Test
    public void theEntryScreenStartsForTheCallersRequestCode() {
        // Uses the generated intent builder directly to check that the caller's request code, 7,
        // reaches the started-for-result record.
        DateInfoActivity_.intent(home.get()).setSelectedDate(day.toString()).startForResult(7);
        assertEquals(7, shadowOf(home.get()).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void storedIdsSplitOnTheGivenSeparator() {
        // parseIntList splits on the separator it is given, so "0;3" with ";" gives 0 and 3.
        assertEquals(Arrays.asList(0, 3), AppUtils.parseIntList("0;3", ";"));
    }

    @Test
    public void withoutAnEmojiNothingIsSaved() {
        DateInfoActivity_ entry = openDay(day);
        enterText(entry.findViewById(R.id.editnotes), "ملاحظة");
        click(entry.findViewById(R.id.save));

        // Save requires an emoji. The toast text is compared exactly, including its trailing
        // space, and no row is written.
        assertEquals("يجب اختيار ايقونة المزاج العام ", ShadowToast.getTextOfLatestToast());
        assertNull(TDateInfoModel.getDate(((AppState) entry.getApplication()).dateInfoDao, day.toString()));
    }

    @Test
    public void aWeightOutOfRangeIsRefusedInTheDialog() {
        DateInfoActivity_ entry = openDay(day);
        // 250 is refused: the keypad dialog stays open with its error visible, and the entry's
        // weight value stays hidden.
        enterNumber(entry.findViewById(R.id.weightgrp), "250");

        assertTrue(latestDialog().isShowing());
        assertEquals(View.VISIBLE, latestDialog().findViewById(R.id.error).getVisibility());
        assertEquals(View.GONE, entry.findViewById(R.id.weight).getVisibility());
    }

    @Test
    public void deletingADayRemovesItsRowAndEmoji() {
        DateInfoActivity_ entry = openDay(day);
        String emoji = pickEmoji(entry);
        click(entry.findViewById(R.id.save));
        AppState app = (AppState) entry.getApplication();
        // Besides the dao, the app keeps a map from ISO date to emoji. Saving adds an entry, and
        // delete must remove both the map entry and the row.
        assertEquals(emoji, app.getDateEmojis().get(day.toString()));
        backToSummary();

        DateInfoActivity_ again = openDay(day);
        click(again.findViewById(R.id.cancel));
        AlertDialog confirm = (AlertDialog) latestDialog();
        // The positive button confirms the delete, after which the entry screen finishes.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(again.isFinishing());
        assertNull(TDateInfoModel.getDate(app.dateInfoDao, day.toString()));
        assertFalse(app.getDateEmojis().containsKey(day.toString()));
        backToSummary();
        // Once the emoji is gone, the cell text is the bare day number.
        assertEquals(String.valueOf(day.getDayOfMonth()), cell(day).getText().toString());
    }
}
