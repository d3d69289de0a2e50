/*
 * Binds FirstToUseView to its layout through the AndroidAnnotations view-change hooks and wires
 * its buttons and date field. Each constructor registers the instance with its own notifier.
 * onFinishInflate inflates the layout once and fires that notifier, which calls onViewChanged to
 * assign the widget fields, attach click handlers and finally run initialize. Tapping the date
 * field opens either a Hijri picker or a DatePickerFragment, both bounded from 100 days ago up to
 * today; either way the picked date reaches showDate, which stores it as Gregorian.
 */
package set.felll.ovaries.offemale.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.support.v7.view.ContextThemeWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import calendar.date.CalendarDate;
import calendar.date.HijriDate;

import java.util.TimeZone;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.utils.AppUtils;
import set.felll.ovaries.offemale.utils.DatePickerFragment;

public final class FirstToUseView_
    extends FirstToUseView
    implements OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and the fields bound a single time, even
     * when both build and the framework call it.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier hooks = new OnViewChangedNotifier();

    public FirstToUseView_(Context context) {
        super(context);
        init_();
    }

    public FirstToUseView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FirstToUseView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view built in code gets no XML inflation to trigger onFinishInflate, so build calls it
     * directly to inflate the layout and bind the fields.
     */
    public static FirstToUseView build(Context context) {
        FirstToUseView_ instance = new FirstToUseView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public final void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_initdata_popup, this);
            hooks.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return FirstToUseView_.this.findViewById(id);
                }
            });
        }
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier the current one just long enough for the registration to land
     * on hooks, then puts the previous notifier back.
     */
    private void init_() {
        OnViewChangedNotifier previousHooks = OnViewChangedNotifier.replaceNotifier(hooks);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousHooks);
    }

    @Override
    public final void onViewChanged(HasViews finder) {
        // Fields are bound first because the click handlers and initialize below read them.
        flipper = ((ViewFlipper) finder.findViewById(R.id.flipper));
        genderGroup = ((RadioGroup) finder.findViewById(R.id.gender_group));
        backButton = ((Button) finder.findViewById(R.id.back));
        calendarGroup = ((RadioGroup) finder.findViewById(R.id.calendar_group));
        lastCycleDate = ((TextView) finder.findViewById(R.id.last_cycle_dt));
        nextButton = ((Button) finder.findViewById(R.id.next));
        {
            View view = finder.findViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public final void onClick(View view) {
                        FirstToUseView_.this.goBack();
                    }

                });
            }
        }
        {
            View view = finder.findViewById(R.id.next);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public final void onClick(View view) {
                        FirstToUseView_.this.goNext();
                    }

                });
            }
        }
        {
            View view = finder.findViewById(R.id.last_cycle_dt);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public final void onClick(View view) {
                        // dt captures the outer view for the nested listeners below.
                        final FirstToUseView dt = FirstToUseView_.this;
                        CalendarDate date = null;
                        if (AppState.prefs.hijriCalendar().get()) {
                            // The picker's bounds are the same min/max computation used in the
                            // path further down, passed through HijriDate.fromGregorian first.
                            final HijriDatePickerView v = (HijriDatePickerView) AppState.getCurrentActivity().getLayoutInflater().inflate(R.layout.view_date_picker, null);

                            CalendarDate min = CalendarDate.today(TimeZone.getDefault()).minusDays(100);
                            CalendarDate max = CalendarDate.today(TimeZone.getDefault());

                            CalendarDate minHijri = HijriDate.fromGregorian(min.getYear(),min.getMonth(),min.getDay());
                            CalendarDate maxHijri = HijriDate.fromGregorian(max.getYear(),max.getMonth(),max.getDay());

                            v.setMinDate(minHijri.getMilliseconds(TimeZone.getDefault()));
                            v.setMaxDate(maxHijri.getMilliseconds(TimeZone.getDefault()));
                            v.refresh();
                            v.setListener(new HijriDatePickerView.OnDateSelectedListener() {
                                @Override
                                public void onDateSelected(CalendarDate date) {
                                    // The picked value goes through HijriDate.toGregorian before
                                    // showDate stores it. The initial value shown went through
                                    // HijriDate.fromGregorian.
                                    CalendarDate date1 = HijriDate.toGregorian(date.getYear(), date.getMonth(), date.getDay());
                                    dt.showDate(date1);
                                }
                            });
                            // The stored preference is Gregorian, so it is converted to Hijri
                            // before it seeds the picker. The return skips the Gregorian dialog
                            // below.
                            CalendarDate hijri = new CalendarDate(AppState.prefs.lastCycleDate().get());
                            date = HijriDate.fromGregorian(hijri.getYear(), hijri.getMonth(), hijri.getDay());
                            v.showDialog(date);
                            return;
                        }
                        DatePickerDialog.OnDateSetListener oDateSetListener =
                                new DatePickerDialog.OnDateSetListener() {
                                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                          int dayOfMonth) {
                                        // DatePicker months run from 0, so 0 to 11 become 1 to 12.
                                        // For example, monthOfYear 2 gives 3 (March), and a sum
                                        // above 12 falls back to 1.
                                        int month = (monthOfYear + 1) > 12 ? 1 : (monthOfYear + 1);
                                        CalendarDate date = CalendarDate.of(year, month, dayOfMonth);
                                        dt.showDate(date);

                                    }
                                };
                        try {
                            Context context = dt.getContext();
                            if(AppUtils.isSamsungLollipop()) {
                                int theme =  android.R.style.Theme_Holo_Light_Dialog;
                                context = new ContextThemeWrapper(context, theme);
                            }
                        } catch (Exception ex){

                        }
                        DatePickerFragment cdDialog = new DatePickerFragment();
                        // The dialog opens on the stored Gregorian string.
                        cdDialog.setDate(AppState.prefs.lastCycleDate().get());
                        // From API 11 the bounds go in as millis, with max today and min today
                        // minus 100 days. Older versions get no bounds and instead check each
                        // change in the listener below.
                        if (Build.VERSION.SDK_INT >= 11) {
                            long max = CalendarDate.today(TimeZone.getDefault()).getMilliseconds(TimeZone.getDefault());
                            long min = CalendarDate.today(TimeZone.getDefault()).minusDays(100).getMilliseconds(TimeZone.getDefault());
                            cdDialog.setMaxDate2(max);
                            cdDialog.setMinDate2(min);

                        } else {
                            cdDialog.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                                @Override
                                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    CalendarDate maxTest = CalendarDate.today(TimeZone.getDefault());
                                    CalendarDate testDate = CalendarDate.of(year, monthOfYear + 1, dayOfMonth);
                                    int difYears = testDate.numDaysFrom(maxTest);
                                    // A future date, or one whose numDaysFrom today is 100 or
                                    // more, sends the picker back to today; the month is turned
                                    // back to zero-based with getMonth() - 1.
                                    if (testDate.isInTheFuture(TimeZone.getDefault()) || difYears >= 100) {
                                        view.updateDate(maxTest.getYear(), maxTest.getMonth() - 1, maxTest.getDay());
                                    }
                                }
                            });
                        }
                        cdDialog.setOnDateSetListener(oDateSetListener);
                        // The fragment is shown only when a current activity is known, because its
                        // fragment manager hosts the dialog. The tag is the localized
                        // period_last_date string.
                        if (AppState.getCurrentActivity()!=null) {
                            cdDialog.show(AppState.getCurrentActivity().getSupportFragmentManager(), dt.getContext().getString(R.string.period_last_date));
                        }

                    }

                });
            }
        }
        // initialize runs last, after fields and handlers are in place, because it reads the radio
        // groups and lastCycleDate.
        initialize();
    }

}
