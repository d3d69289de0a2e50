/*
 * Draws one month as day cells in a GridView. showMonth builds the cell list, leading nulls for
 * blank slots then one CalendarDate per day, and hands it to DayAdapter with AppStateHelper's
 * cycle-day map and AppState's emoji map. The month field, kept at day 1, is the state that the
 * arrows and setDate move. Redraws happen on view creation, on arrow taps, on setDate once the
 * grid exists, and on resume when DataRefreshNotifier's flag is set.
 */
package set.felll.ovaries.offemale.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import calendar.date.CalendarDate;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.activities.DateInfoActivity_;
import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.tips.AppStateHelper;
import set.felll.ovaries.offemale.tips.DataRefreshNotifier;
import set.felll.ovaries.offemale.utils.AppUtils;
import set.felll.ovaries.offemale.views.SquareTextView;

/**
 * The summary's month calendar: period and ovulation days circled, today underlined, each day's
 * saved emoji in its cell. Tapping a day opens its entry screen.
 */
public class CalendarFragment extends Fragment {

    private static final Locale ARABIC = new Locale("ar");

    /** The first day of the month shown. */
    private final Calendar month = Calendar.getInstance();

    private TextView monthTitle;
    private GridView calendarGrid;

    public CalendarFragment() {
        // Keeping day 1 makes DAY_OF_WEEK in showMonth the weekday of the month's first day, which
        // the blank count depends on.
        month.set(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * Shows the month of the given date.
     */
    public final void setDate(Date date) {
        month.setTime(date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Before onCreateView or after onDestroyView there is no grid, so only the month is stored
        // and onCreateView draws it later.
        if (calendarGrid != null) {
            showMonth();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        monthTitle = (TextView) view.findViewById(R.id.month_title);
        calendarGrid = (GridView) view.findViewById(R.id.calendar_grid);
        view.findViewById(R.id.prev_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, -1);
                showMonth();
            }
        });
        view.findViewById(R.id.next_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                showMonth();
            }
        });
        showMonth();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DataRefreshNotifier.getInstance().isRefreshNeeded()) {
            // The flag is cleared before redrawing, so one change causes one redraw; the flag
            // lives in a process-wide singleton.
            DataRefreshNotifier.getInstance().setRefreshNeeded(false);
            showMonth();
        }
    }

    @Override
    public void onDestroyView() {
        // With the grid nulled, later setDate calls skip drawing into a destroyed view.
        calendarGrid = null;
        super.onDestroyView();
    }

    private void showMonth() {
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy", ARABIC).format(month.getTime()));
        // Blank cells before the first day put it under its weekday.
        List<CalendarDate> cells = new ArrayList<CalendarDate>();
        // Example: the month starts on a Tuesday (3) and weeks start on Sunday (1), giving (3 - 1
        // + 7) % 7 = 2 blanks; with Saturday (7) first it gives (3 - 7 + 7) % 7 = 3. The + 7 keeps
        // the value from going negative.
        int blanks = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
        for (int i = 0; i < blanks; i++) {
            cells.add(null);
        }
        CalendarDate first = CalendarDate.of(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, 1);
        // getActualMaximum gives 28 to 31, for example 28 cells for February in a non-leap year,
        // each offset from day 1.
        for (int day = 0; day < month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            cells.add(first.plusDays(day));
        }
        calendarGrid.setAdapter(new DayAdapter(cells, AppStateHelper.getCycleDays(),
                ((AppState) AppState.getContext().getApplicationContext()).getDateEmojis()));
    }

    private final class DayAdapter extends ArrayAdapter<CalendarDate> {
        private final Map<String, Integer> cycleDays;
        private final Map<String, String> emojis;
        /**
         * Fixed when the adapter is built, which happens on every showMonth.
         */
        private final CalendarDate today = CalendarDate.today(TimeZone.getDefault());

        DayAdapter(List<CalendarDate> cells, Map<String, Integer> cycleDays, Map<String, String> emojis) {
            super(getActivity(), 0, cells);
            this.cycleDays = cycleDays;
            this.emojis = emojis;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is built for every position, and convertView is not reused.
            SquareTextView cell = new SquareTextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setMinHeight(AppUtils.dpToPx(getContext(), 44));
            final CalendarDate day = getItem(position);
            if (day == null) {
                // Blank slots stay empty and get no click listener.
                return cell;
            }
            // This key must match the keys of the cycle-day and emoji maps, which are both built
            // as "YYYY-MM-DD" in English.
            final String key = day.format("YYYY-MM-DD", Locale.ENGLISH);
            String emoji = emojis.get(key);
            cell.setText(emoji == null ? "" + day.getDay() : day.getDay() + "\n" + emoji);
            Integer type = cycleDays.get(key);
            if (type != null) {
                cell.setShowCircle(true);
                cell.setCycleType(type);
            }
            // A distance of zero days from today marks today's cell.
            if (day.numDaysFrom(today) == 0) {
                cell.setShowBaseline(true);
                cell.setTypeface(Typeface.DEFAULT_BOLD);
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the entry screen the day's key and a title in the chosen display
                    // calendar with Arabic names.
                    DateInfoActivity_.intent(getActivity()).setSelectedDate(key)
                            .setTitleDate(DataRefreshNotifier.toDisplayDate(day).format("WWWW, YYYY-MM-DD", ARABIC))
                            .start();
                }
            });
            return cell;
        }
    }
}
