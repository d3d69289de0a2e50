/*
 * Shows the recorded cycles as a list. Each row gives the cycle's day count and the start and end
 * of its menstrual period, in Gregorian or Hijri form depending on the hijriCalendar preference.
 * The adapter is built in onCreate from AppStateHelper.getCycles(false). A subclass must assign
 * cycleList before it calls bindAdapter. The host must implement DateActions; it is cached between
 * onAttach and onDetach and used on resume to set the title and close the menu.
 */
package set.felll.ovaries.offemale.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import calendar.date.CalendarDate;
import calendar.date.HijriDate;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.activities.DateActions;
import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.db.TRealCycles;
import set.felll.ovaries.offemale.fragments.home.HomeFragment;
import set.felll.ovaries.offemale.tips.AppStateHelper;

public class CycleDatesListFragment extends HomeFragment {
    protected CycleAdapter cycleAdapter;
    protected ListView cycleList;

    private DateActions m_parentHolderActivity;

    /**
     * Adapter over the list passed in at construction. Rows are recycled, and each row caches its
     * three TextViews as view tags (tag1 days, tag2 start, tag3 end), so findViewById runs only
     * once per inflated row.
     */
    final class CycleAdapter extends BaseAdapter {
        private List<TRealCycles> cycles;

        public CycleAdapter(List<TRealCycles> cycles) {
            this.cycles =cycles;
        }

        public final int getCount() {
            return cycles.size();
        }

        public final Object getItem(int position) {
            return cycles.get(position);
        }

        public final long getItemId(int position) {
            return 0;
        }

        public final View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.view_cycle_list_row, parent, false);
                convertView.setTag(R.id.tag1, convertView.findViewById(R.id.cycle_days));
                convertView.setTag(R.id.tag2, convertView.findViewById(R.id.cycle_start));
                convertView.setTag(R.id.tag3, convertView.findViewById(R.id.cycle_end));
            }

            TextView cycleDaysLabel = (TextView) convertView.getTag(R.id.tag1);
            TextView cycleStartDate = (TextView) convertView.getTag(R.id.tag2);
            TextView cycleEndDate = (TextView) convertView.getTag(R.id.tag3);

            // Concatenating with an empty string turns the numeric day count into text.
            cycleDaysLabel.setText("" + cycles.get(position).getI_cycle_days_until_next());

            // clear then setTime loads the stored Gregorian start date. Calendar months are
            // zero-based, so one is added; for example, MONTH 0 becomes month 1 for CalendarDate.
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTime(cycles.get(position).getI_dt_gorge());
            CalendarDate startDate = CalendarDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));

            // The end date is the same start date plus the menstrual period length. For example, a
            // start on day 10 with a 5-day period gives day 15.
            CalendarDate endDate = CalendarDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH))
                    .plusDays(cycles.get(position).getI_menstraul_day_period());

            String startDateValue;
            String displayedEndDateValue;
            // In Hijri mode the start is the stored Hijri string, shown as it is. The end is
            // converted from the Gregorian end date and then formatted, so only the end uses the
            // pattern here.
            if (AppState.prefs.hijriCalendar().get()) {
                startDateValue = cycles.get(position).getI_dt_hijri();

                CalendarDate endDatehijry = HijriDate.fromGregorian(endDate.getYear(), endDate.getMonth(), endDate.getDay());
                displayedEndDateValue = endDatehijry.format("YYYY-MM-DD", Locale.ENGLISH);
            } else {
                startDateValue = startDate.format("YYYY-MM-DD", Locale.ENGLISH);
                displayedEndDateValue = endDate.format("YYYY-MM-DD", Locale.ENGLISH);
            }
            cycleStartDate.setText(startDateValue);
            cycleEndDate.setText(displayedEndDateValue);
            cycleEndDate.setText(displayedEndDateValue);
            return convertView;
        }

    }

    /**
     * cycleList must already be assigned, or this dereferences null.
     */
    public final void bindAdapter() {
        cycleList.setAdapter(cycleAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cycle list is read once per fragment creation; the adapter is not rebuilt on resume.
        cycleAdapter = new CycleAdapter(AppStateHelper.getCycles(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (m_parentHolderActivity != null) {
            m_parentHolderActivity.closeMenu();
            m_parentHolderActivity.showTitle(getActivity().getString(R.string.period_date_title));
            m_parentHolderActivity.showCloseButton();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        m_parentHolderActivity = (DateActions) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        m_parentHolderActivity = null;
    }

}
