/*
 * Fills the home screen with the current cycle's dates each time it resumes. It reads the current
 * and previous cycles, and projects a current cycle when only the previous one exists. It passes
 * the dates to CircleView, reads back labels in month-day form, and rewrites each as a day plus a
 * localized month name, using Hijri or Gregorian names according to the user's preference. The
 * host activity is held only between onAttach and onDetach.
 */
package set.felll.ovaries.offemale.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.TimeZone;

import calendar.date.CalendarDate;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.activities.DateActions;
import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.db.TRealCycles;
import set.felll.ovaries.offemale.tips.AppStateHelper;
import set.felll.ovaries.offemale.fragments.home.HomeFragment;
import set.felll.ovaries.offemale.views.CircleView;

public class CircleHomeFragmentBase extends HomeFragment {

    TextView ovulationText;
    TextView periodText;
    TextView pupImage;
    TextView nextText;

    CircleView circleView;

    DateActions activity;

    String menstrualFormat = AppState.getContext().getString(R.string.Time_Menstrual);
    String ovulationFormat = AppState.getContext().getString(R.string.Time_Ovulation);
    String nextOvulationFormat = AppState.getContext().getString(R.string.Next_Ovulation);
    /**
     * Index 0 is empty, so a month number from 1 to 12 maps directly to its name without
     * subtracting one.
     */
    String[] hijriMonths = new String[]{
            "",
            AppState.getContext().getString(R.string.ah_1_month),
            AppState.getContext().getString(R.string.ah_2_month),
            AppState.getContext().getString(R.string.ah_3_month),
            AppState.getContext().getString(R.string.ah_4_month),
            AppState.getContext().getString(R.string.ah_5_month),
            AppState.getContext().getString(R.string.ah_6_month),
            AppState.getContext().getString(R.string.ah_7_month),
            AppState.getContext().getString(R.string.ah_8_month),
            AppState.getContext().getString(R.string.ah_9_month),
            AppState.getContext().getString(R.string.ah_10_month),
            AppState.getContext().getString(R.string.ah_11_month),
            AppState.getContext().getString(R.string.ah_12_month)
    };
    String[] gregorianMonths = new String[]{
            "",
            AppState.getContext().getString(R.string.ad_1_month),
            AppState.getContext().getString(R.string.ad_2_month),
            AppState.getContext().getString(R.string.ad_3_month),
            AppState.getContext().getString(R.string.ad_4_month),
            AppState.getContext().getString(R.string.ad_5_month),
            AppState.getContext().getString(R.string.ad_6_month),
            AppState.getContext().getString(R.string.ad_7_month),
            AppState.getContext().getString(R.string.ad_8_month),
            AppState.getContext().getString(R.string.ad_9_month),
            AppState.getContext().getString(R.string.ad_10_month),
            AppState.getContext().getString(R.string.ad_11_month),
            AppState.getContext().getString(R.string.ad_12_month)
    };

    private String monthName(int index) {
        // Picks the name list from the hijriCalendar preference on every call, so a change of
        // setting shows on the next resume. An index outside 0 to 12 throws
        // ArrayIndexOutOfBoundsException.
        return AppState.prefs.hijriCalendar().get() ? hijriMonths[index] : gregorianMonths[index];
    }

    @Override
    public void onResume() {
        super.onResume();

        if (activity != null) {
            activity.closeMenu();
            activity.showMenuButton();
        }


        TRealCycles lastCycle = AppStateHelper.getCurrentCycle();
        TRealCycles med = AppStateHelper.getPreviousCycle();
        // With no previous cycle, nothing on the screen is updated and the earlier text stays as
        // it was.
        if (med != null) {
            // When only the previous cycle exists, a current cycle is projected in memory and not
            // saved. It keeps the same period length and cycle length and starts at the previous
            // start plus the cycle length: a start on the 1st with 28 days until next gives the
            // 29th.
            if (lastCycle == null) {
                lastCycle = new TRealCycles();
                lastCycle.setI_menstraul_day_period(med.getI_menstraul_day_period());
                lastCycle.setI_dt_gorge(CalendarDate.fromMillis(med.getI_dt_gorge().getTime(), TimeZone.getDefault()).plusDays(med.getI_cycle_days_until_next()));
                lastCycle.setI_cycle_days_until_next(med.getI_cycle_days_until_next());
            }
            CalendarDate medStart = CalendarDate.fromMillis(lastCycle.getI_dt_gorge().getTime(), TimeZone.getDefault());
            // The circle runs from the previous cycle's start (the period) to the next start.
            CalendarDate ovuStart = CalendarDate.fromMillis(med.getI_dt_gorge().getTime(), TimeZone.getDefault());
            int duration = lastCycle.getI_menstraul_day_period();
            // duration is the current cycle's period length. CircleView derives every label read
            // below from these three values.
            circleView.setData(ovuStart, medStart, duration);
            String medStartLable = circleView.getPeriodStartLabel();
            String medStartDayLable = circleView.getPeriodDayLabel();
            String ovuStartLable = circleView.getOvulationStartLabel();
            String ovuEndLable = circleView.getOvulationEndLabel();
            String nextLable = circleView.getNextPeriodLabel();
            String nextDayLable = circleView.getNextPeriodDayLabel();

            String[] split = medStartLable.split("-");
            String[] split1 = medStartDayLable.split("-");
            String[] split2 = ovuStartLable.split("-");
            String[] split3 = ovuEndLable.split("-");
            String[] split4 = nextLable.split("-");
            String[] split5 = nextDayLable.split("-");

            // Each label is split on "-": part 0 is parsed as the month number and part 1 is used
            // as the day text, so "3-14" becomes "(14, " plus month 3's name plus ")". A label
            // with no dash or a non-numeric first part throws.
            String medStartDate = "(" + split[1] + ", " + monthName(Integer.parseInt(split[0])) + ")";
            String medStartDayDate = "(" + split1[1] + ", " + monthName(Integer.parseInt(split1[0])) + ")";
            String ovuStartDate = "(" + split2[1] + ", " + monthName(Integer.parseInt(split2[0])) + ")";
            String ovuEndDate = "(" + split3[1] + ", " + monthName(Integer.parseInt(split3[0])) + ")";
            String nextDate = "(" + split4[1] + ", " + monthName(Integer.parseInt(split4[0])) + ")";
            String nextPeriodDayDate = "(" + split5[1] + ", " + monthName(Integer.parseInt(split5[0])) + ")";

            // Each resource format receives two of the rewritten dates, in the order shown.
            periodText.setText(String.format(Locale.getDefault(), menstrualFormat, medStartDate, medStartDayDate));
            ovulationText.setText(String.format(Locale.getDefault(), ovulationFormat, ovuStartDate, ovuEndDate));
            nextText.setText(String.format(Locale.getDefault(), nextOvulationFormat, nextDate, nextPeriodDayDate));
            // The centre text takes the cycle-day label unchanged.
            pupImage.setText(circleView.getCycleDayLabel());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            activity = null;
            // After detaching, clears the support Fragment's private mChildFragmentManager by
            // reflection. This relies on the support library keeping a field of exactly that name;
            // if it is absent, detaching throws RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement DateActions, or this cast throws ClassCastException.
        this.activity = (DateActions) activity;

    }
}
