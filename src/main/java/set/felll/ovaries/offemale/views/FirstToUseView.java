/*
 * Runs a three-page first-use setup inside a ViewFlipper, where the user picks a marital status
 * and a calendar with two radio groups and confirms the date of the last period. Every choice is
 * written straight into AppState.prefs. The last-cycle date is kept there as a Gregorian
 * YYYY-MM-DD string whatever calendar is displayed. initialize must run only after the widget
 * fields are bound. On the last page, goNext turns the stored values into a saved cycle, marks
 * first use as done and hands over to the home screen.
 */
package set.felll.ovaries.offemale.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import calendar.date.CalendarDate;
import calendar.date.HijriDate;

import de.greenrobot.event.EventBus;

import java.util.TimeZone;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.activities.HomeActivity_;
import set.felll.ovaries.offemale.app.AppEvents;
import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.db.TRealCycles;
import set.felll.ovaries.offemale.tips.AppStateHelper;

/**
 * The constructors leave every widget field null; they must be assigned before initialize or any
 * navigation method runs.
 */
public class FirstToUseView extends RelativeLayout implements RadioGroup.OnCheckedChangeListener {

    protected ViewFlipper flipper;

    protected RadioGroup genderGroup;
    protected RadioGroup calendarGroup;
    protected TextView lastCycleDate;

    protected Button backButton;
    protected Button nextButton;

    public FirstToUseView(Context context) {
        super(context);
    }

    public FirstToUseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstToUseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected final void initialize(){
        // Seeds the preference before showDate parses it, so new CalendarDate(...) is never given
        // an empty string on the first run.
        if (TextUtils.isEmpty(AppState.prefs.lastCycleDate().get())) {
            AppState.prefs.lastCycleDate().put(CalendarDate.today(TimeZone.getDefault()).format("YYYY-MM-DD"));
        }
        showDate(new CalendarDate(AppState.prefs.lastCycleDate().get()));

        calendarGroup.setOnCheckedChangeListener(this);
        genderGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Page index 2 is the last: there the method validates, saves and leaves instead of flipping.
     * At index 1 the Next label changes to End before the flip to 2, so End shows only on the last
     * page.
     */
    protected final void goNext() {
        animateSlide(false);
        backButton.setEnabled(true);

        if (flipper.getDisplayedChild() == 2) {
            if (TextUtils.isEmpty(lastCycleDate.getText().toString().trim())) {
                lastCycleDate.setError(getContext().getString(R.string.Error_Required_field));
                return;
            } else {
                lastCycleDate.setError(null);
            }

            // save cycle
            CalendarDate lastCycleDate = new CalendarDate(AppState.prefs.lastCycleDate().get());
            TRealCycles cycle = new TRealCycles();
            cycle.setI_dt_gorge(lastCycleDate);
            cycle.setI_cycle_days_until_next(AppState.prefs.cycleLength().get());
            cycle.setI_menstraul_day_period(AppState.prefs.periodLength().get());
            AppStateHelper.saveCycles(cycle, true);

            AppState.prefs.firstUseDone().put(true);


            AppState.setAppContext(AppState.getContext());
            EventBus.getDefault().post(new AppEvents.CyclesSavedEvent());

            // Start Home activity
            HomeActivity_.intent(AppState.getCurrentActivity())
                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .startForResult(Activity.RESULT_OK);

            // exit the process
            System.exit(0);

            return;
        } else if (flipper.getDisplayedChild() == 1) {
            nextButton.setText(getContext().getString(R.string.End));
        }

        flipper.showNext();

    }

    /**
     * Leaving page 1 lands on page 0, so Back is disabled there. Next reads next again after any
     * step back, because only the move from page 1 to 2 sets End.
     */
    protected final void goBack() {
        animateSlide(true);
        if (flipper.getDisplayedChild() != 0) {
            if (flipper.getDisplayedChild() == 1) {
                backButton.setEnabled(false);
            }
            flipper.showPrevious();
            nextButton.setText(getContext().getString(R.string.next));
        }
    }

    private void animateSlide(boolean isPrevious) {
        // Stops any running animation before the new direction is set; isPrevious true uses the
        // left-hand pair and false the right-hand pair.
        flipper.clearAnimation();
        if (isPrevious) {
            flipper.setOutAnimation(getContext(), R.anim.slide_out_left);
            flipper.setInAnimation(getContext(), R.anim.slide_in_left);
        } else {
            flipper.setOutAnimation(getContext(), R.anim.slide_out_right);
            flipper.setInAnimation(getContext(), R.anim.slide_in_right);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.hijri_cal: {
                AppState.prefs.hijriCalendar().put(true);
                showDate(new CalendarDate(AppState.prefs.lastCycleDate().get()));
                break;
            }
            case R.id.gorge_cal: {
                AppState.prefs.hijriCalendar().put(false);
                showDate(new CalendarDate(AppState.prefs.lastCycleDate().get()));
                break;
            }
            case R.id.maried: {
                AppState.prefs.married().put(true);
                break;
            }
            case R.id.single: {
                AppState.prefs.married().put(false);
                break;
            }
        }
    }

    /**
     * Displays the date in the calendar chosen in preferences but always stores the Gregorian
     * form. With Hijri on, the TextView gets the HijriDate.fromGregorian result, while date's own
     * YYYY-MM-DD string goes to lastCycleDate.
     */
    void showDate(CalendarDate date){
        CalendarDate hijriDate = HijriDate.fromGregorian(date.getYear(), date.getMonth(), date.getDay());
        if (AppState.prefs.hijriCalendar().get()) {
            lastCycleDate.setText(hijriDate.format("YYYY-MM-DD"));
        } else {
            lastCycleDate.setText(date.format("YYYY-MM-DD"));
        }
        AppState.prefs.lastCycleDate().put(date.format("YYYY-MM-DD"));
    }
}
