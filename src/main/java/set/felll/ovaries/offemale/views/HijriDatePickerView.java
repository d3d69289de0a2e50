/*
 * Lets the user pick a Hijri year, month and day with three number pickers shown inside an
 * AlertDialog, keeping the choice between an optional minimum and maximum. Callers set the bounds
 * with setMinDate and setMaxDate and then call refresh, which sizes the pickers and selects
 * today's Hijri date. showDialog then selects the start date and opens the dialog. Each picker
 * change recomputes the allowed ranges and clamps the selection back inside the bounds, and the
 * positive button hands the three picker values to the listener as a CalendarDate.
 */
package set.felll.ovaries.offemale.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import calendar.date.CalendarDate;
import calendar.date.HijriDate;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import newline.customnum.NumberPicker;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.app.AppState;

public class HijriDatePickerView extends LinearLayout
        implements NumberPicker.OnValueChangeListener {

    /**
     * Bounds held as year, month and day; null means that side is not limited.
     */
    CalendarDate maxDate;
    CalendarDate minDate;
    protected NumberPicker dayPicker;
    protected NumberPicker monthPicker;
    protected NumberPicker yearPicker;

    /**
     * Hijri date for today, computed on the first updatePickers and reused after that.
     */
    private CalendarDate today;
    private OnDateSelectedListener listener;
    private AlertDialog dialog;
    /**
     * LinkedHashMap keeps insertion order, so the key array given to monthPicker lists the names
     * for months 1 to 12 in order, matching the picker values.
     */
    private Map<String, Integer> monthNames = new LinkedHashMap<String, Integer>() {{
        put(AppState.getContext().getString(R.string.ah_1_month), 1);
        put(AppState.getContext().getString(R.string.ah_2_month), 2);
        put(AppState.getContext().getString(R.string.ah_3_month), 3);
        put(AppState.getContext().getString(R.string.ah_4_month), 4);
        put(AppState.getContext().getString(R.string.ah_5_month), 5);
        put(AppState.getContext().getString(R.string.ah_6_month), 6);
        put(AppState.getContext().getString(R.string.ah_7_month), 7);
        put(AppState.getContext().getString(R.string.ah_8_month), 8);
        put(AppState.getContext().getString(R.string.ah_9_month), 9);
        put(AppState.getContext().getString(R.string.ah_10_month), 10);
        put(AppState.getContext().getString(R.string.ah_11_month), 11);
        put(AppState.getContext().getString(R.string.ah_12_month), 12);
    }};

    /**
     * Stays -1 until setMinDate or setMaxDate stores the raw millis.
     */
    private long minMillis = -1;
    private long maxMillis = -1;


    public HijriDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createDialog();
    }

    public HijriDatePickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createDialog();
    }

    /**
     * createDialog does nothing once the dialog exists, so refresh mainly re-applies ranges.
     * setMinDate and setMaxDate must come first, because updatePickers reads minDate and maxDate.
     */
    public final void refresh() {
        createDialog();
        updatePickers();
    }

    /**
     * Built once and reused, with the view itself as the dialog content. Cancel has an empty
     * handler and the dialog closes on its own. Set date reads the pickers only at click time, so
     * they need not be bound yet when this runs from the constructor.
     */
    private void createDialog(){
        if(dialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getContext().getString(R.string.select_date_od_last_period));
            builder.setView(this);
            builder.setNegativeButton(AppState.getContext().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setPositiveButton(getContext().getString(R.string.set_date), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onDateSelected(CalendarDate.of(yearPicker.getValue(), monthPicker.getValue(),
                                dayPicker.getValue()));
                    }
                }
            });
            dialog = builder.create();
        }
    }

    /**
     * Starts from years 1400 to 1500, months 1 to 12 and days 1 to 30, then narrows the years to
     * the bounds. Months narrow only when both bounds share a year, and days only when they also
     * share a month. For example, min 1445-07-10 and max 1445-10-20 keep months 7 to 10 and all
     * days.
     */
    protected final void updatePickers() {
        this.yearPicker.setMaxValue(1500);
        this.yearPicker.setMinValue(1400);
        this.monthPicker.setMinValue(1);
        this.monthPicker.setMaxValue(12);
        this.dayPicker.setMinValue(1);
        this.dayPicker.setMaxValue(30);

        if(maxDate!=null){
            this.yearPicker.setMaxValue(maxDate.getYear());
        }
        if(minDate!=null){
            this.yearPicker.setMinValue(minDate.getYear());
        }
        // getYear() returns Integer. equals compares values; == would compare
        // references and fail for year values like 1445.
        if(maxDate!=null && minDate!=null && minDate.getYear().equals(maxDate.getYear())){

            this.monthPicker.setMinValue(minDate.getMonth());
            this.monthPicker.setMaxValue(maxDate.getMonth());
            if(minDate.getMonth().equals(maxDate.getMonth())){

                this.dayPicker.setMinValue(minDate.getDay());
                this.dayPicker.setMaxValue(maxDate.getDay());
            }
        }

        this.monthPicker.setLabels(monthNames.keySet().toArray(new String[monthNames.keySet().size()]));

        this.dayPicker.setOnValueChangedListener(this);
        this.monthPicker.setOnValueChangedListener(this);
        this.yearPicker.setOnValueChangedListener(this);

        if (today == null) {
            CalendarDate todayDate = CalendarDate.today(TimeZone.getDefault());
            today = HijriDate.fromGregorian(todayDate.getYear(), todayDate.getMonth(), todayDate.getDay());
        }
        setDate(today);
    }

    @Override
    public final void onValueChange(android.widget.NumberPicker view, int oldValue, int value) {
        int yearHj = yearPicker.getValue();
        int monthHj = monthPicker.getValue();
        int dayHj = view == dayPicker ? value : dayPicker.getValue();

        if(view == monthPicker){
            monthHj = value;
        }
        if(view == yearPicker){
            yearHj = value;
        }

        CalendarDate currentDayHj = CalendarDate.of(yearHj, monthHj, dayHj);
        long currentDayHjTime = currentDayHj.getMilliseconds(TimeZone.getDefault());

        /***  Update min max day*/
        this.monthPicker.setMinValue(1);
        this.monthPicker.setMaxValue(12);
        this.dayPicker.setMinValue(1);
        int maxDayMothnh = HijriDate.daysInMonth(currentDayHj.getYear(),
                                currentDayHj.getMonth());
        this.dayPicker.setMaxValue(maxDayMothnh);

        if(minDate != null && minDate.getYear().equals(currentDayHj.getYear())){
            this.monthPicker.setMinValue(minDate.getMonth());
            if(minDate.getMonth().equals(currentDayHj.getMonth())){
                this.dayPicker.setMinValue(minDate.getDay());
            }
        }
        if(maxDate != null && maxDate.getYear().equals(currentDayHj.getYear())){
            this.monthPicker.setMaxValue(maxDate.getMonth());
            if(maxDate.getMonth().equals(currentDayHj.getMonth())){
                this.dayPicker.setMaxValue(maxDate.getDay());
            }
        }

        if(minDate!=null && minDate.getMilliseconds(TimeZone.getDefault()) > currentDayHjTime){
            this.yearPicker.setValue(minDate.getYear());
            this.monthPicker.setValue(minDate.getMonth());
            this.dayPicker.setValue(minDate.getDay());
        }
        if(maxDate!=null && currentDayHjTime > maxDate.getMilliseconds(TimeZone.getDefault())){
            this.yearPicker.setValue(maxDate.getYear());
            this.monthPicker.setValue(maxDate.getMonth());
            this.dayPicker.setValue(maxDate.getDay());
        }

        this.dayPicker.setWrapSelectorWheel(true);
        this.monthPicker.setWrapSelectorWheel(true);
        this.yearPicker.setWrapSelectorWheel(true);

    }

    /**
     * Writes the three fields into the pickers and leaves their ranges as they are.
     */
    private void setDate(CalendarDate date) {
        this.dayPicker.setValue(date.getDay());
        this.yearPicker.setValue(date.getYear());
        this.monthPicker.setValue(date.getMonth());
    }

    public final void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A null date falls back to HijriDate.fromGregorian of the current date. The guard avoids calling show on a dialog
     * already open.
     */
    public final void showDialog(CalendarDate date){
        if(date == null){
            CalendarDate todayDate = CalendarDate.today(TimeZone.getDefault());
            date = HijriDate.fromGregorian(todayDate.getYear(), todayDate.getMonth(), todayDate.getDay());
        }
        setDate(date);
        if(!dialog.isShowing()) {
            dialog.show();
        }
    }
    /**
     * Converts the millis back to year, month and day in the default zone and keeps only those
     * fields. FirstToUseView_ passes millis taken from Hijri fields, so these bounds are compared
     * against Hijri picker values.
     */
    public final void setMinDate(long minDate) {
        this.minMillis = minDate;
        CalendarDate date = CalendarDate.fromMillis(minMillis,TimeZone.getDefault());
        this.minDate = CalendarDate.of(date.getYear(),date.getMonth(),date.getDay());
    }

    public final void setMaxDate(long maxDate){
        this.maxMillis = maxDate;
        CalendarDate date = CalendarDate.fromMillis(maxMillis,TimeZone.getDefault());
        this.maxDate = CalendarDate.of(date.getYear(),date.getMonth(),date.getDay());
    }

    public interface OnDateSelectedListener {
        void onDateSelected(CalendarDate date);
    }

}
