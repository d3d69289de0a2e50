package set.felll.ovaries.offemale.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import b.a.a_2;
import b.a.g;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import newline.customnum.NumberPicker;

import nl.v.LinearLayout;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.app.AppState;

/**
 * Day, month and year pickers shown inside an AlertDialog. The chosen values are passed to
 * listener when the positive button is pressed.
 */
public class HijriDatePickerView extends LinearLayout
        implements NumberPicker.f {

    a_2 maxDate;
    a_2 minDate;
    protected NumberPicker dayPicker;
    protected NumberPicker monthPicker;
    protected NumberPicker yearPicker;

    private a_2 today;
    private OnDateSelectedListener listener;
    private AlertDialog dialog;
    /**
     * LinkedHashMap keeps insertion order, so keySet gives names for months 1 to 12 in order. Two
     * identical strings would merge and leave fewer than 12 labels.
     */
    private Map<String, Integer> monthNames = new LinkedHashMap<String, Integer>() {{
        put(AppState.appContext().getString(R.string.ah_1_month), 1);
        put(AppState.appContext().getString(R.string.ah_2_month), 2);
        put(AppState.appContext().getString(R.string.ah_3_month), 3);
        put(AppState.appContext().getString(R.string.ah_4_month), 4);
        put(AppState.appContext().getString(R.string.ah_5_month), 5);
        put(AppState.appContext().getString(R.string.ah_6_month), 6);
        put(AppState.appContext().getString(R.string.ah_7_month), 7);
        put(AppState.appContext().getString(R.string.ah_8_month), 8);
        put(AppState.appContext().getString(R.string.ah_9_month), 9);
        put(AppState.appContext().getString(R.string.ah_10_month), 10);
        put(AppState.appContext().getString(R.string.ah_11_month), 11);
        put(AppState.appContext().getString(R.string.ah_12_month), 12);
    }};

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

    public final void refresh() {
        createDialog();
        updatePickers();
    }

    /**
     * The null check keeps refresh from creating a second dialog. This view itself is the dialog's
     * content.
     */
    private void createDialog(){
        if(dialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getContext().getString(R.string.select_date_od_last_period));
            builder.setView(this);
            builder.setNegativeButton(AppState.appContext().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                }
            });
            builder.setPositiveButton(getContext().getString(R.string.set_date), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    if (listener != null) {
                        listener.onDateSelected(a_2.a(yearPicker.b(), monthPicker.b(),
                                dayPicker.b()));
                    }
                }
            });
            dialog = builder.create();
        }
    }

    /**
     * Starts from fixed defaults and narrows by the bounds. Month and day values from
     * minDate/maxDate apply only when both share a year (and a month). Bounds set after the first
     * call need refresh().
     */
    protected final void updatePickers() {
        this.yearPicker.c(1500);
        this.yearPicker.b(1400);
        this.monthPicker.b(1);
        this.monthPicker.c(12);
        this.dayPicker.b(1);
        this.dayPicker.c(30);

        if(maxDate!=null){
            this.yearPicker.c(maxDate.a());
        }
        if(minDate!=null){
            this.yearPicker.b(minDate.a());
        }
        // a() returns Integer (see intValue below). equals compares values; == would compare
        // references and fail for year values like 1445.
        if(maxDate!=null && minDate!=null && minDate.a().equals(maxDate.a())){

            this.monthPicker.b(minDate.b());
            this.monthPicker.c(maxDate.b());
            if(minDate.b().equals(maxDate.b())){

                this.dayPicker.b(minDate.c());
                this.dayPicker.c(maxDate.c());
            }
        }

        this.monthPicker.a(monthNames.keySet().toArray(new String[monthNames.keySet().size()]));

        this.dayPicker.a(this);
        this.monthPicker.a(this);
        this.yearPicker.a(this);

        // Computed once and then reused on later refreshes.
        if (today == null) {
            a_2 todayDate = a_2.c(TimeZone.getDefault());
            today = g.a(todayDate.a(), todayDate.b(), todayDate.c());
        }
        setDate(today);
    }

    /**
     * The picker that fired supplies its new value through value. The other two are read from
     * their pickers.
     */
    @Override
    public final void a(NumberPicker view, int value) {
        int yearHj = yearPicker.b();
        int monthHj = monthPicker.b();
        int dayHj = view == dayPicker ? value : dayPicker.b();

        if(view == monthPicker){
            monthHj = value;
        }
        if(view == yearPicker){
            yearHj = value;
        }

        a_2 currentDayHj = a_2.a(yearHj, monthHj, dayHj);
        long currentDayHjTime = currentDayHj.a(TimeZone.getDefault());

        /***  Update min max day*/
        this.monthPicker.b(1);
        this.monthPicker.c(12);
        this.dayPicker.b(1);
        int maxDayMothnh = g.a(currentDayHj.a().intValue(),
                                currentDayHj.b().intValue());
        this.dayPicker.c(maxDayMothnh);

        if(minDate != null && currentDayHj.a().equals(minDate.a()) && minDate.b().equals(currentDayHj.b())){
            this.dayPicker.b(minDate.c());
        }
        if(maxDate != null && maxDate.a().equals(currentDayHj.a())){
            this.monthPicker.c(maxDate.b());
            if(maxDate.b().equals(currentDayHj.b())){
                this.dayPicker.c(maxDate.c());
            }
        }

        // Snaps all three pickers to a bound when the composed date falls outside it.
        if(minDate!=null && minDate.a(TimeZone.getDefault()) > currentDayHjTime){
            this.yearPicker.a(minDate.a());
            this.monthPicker.a(minDate.b());
            this.dayPicker.a(minDate.c());
        }
        if(maxDate!=null && currentDayHjTime > maxDate.a(TimeZone.getDefault())){
            this.yearPicker.a(maxDate.a());
            this.monthPicker.a(maxDate.b());
            this.dayPicker.a(maxDate.c());
        }

        this.dayPicker.a(true);
        this.monthPicker.a(true);
        this.yearPicker.a(true);

    }

    private void setDate(a_2 date) {
        this.dayPicker.a(date.c());
        this.yearPicker.a(date.a());
        this.monthPicker.a(date.b());
    }

    public final void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A null date falls back to g.a of the current date. The guard avoids calling show on a dialog
     * already open.
     */
    public final void showDialog(a_2 date){
        if(date == null){
            a_2 todayDate = a_2.b(TimeZone.getDefault());
            date = g.a(todayDate.a(), todayDate.b(), todayDate.c());
        }
        setDate(date);
        if(!dialog.isShowing()) {
            dialog.show();
        }
    }
    public final void setMinDate(long minDate) {
        this.minMillis = minDate;
        a_2 date = a_2.a(minMillis,TimeZone.getDefault());
        this.minDate = a_2.a(date.a(),date.b(),date.c());
    }

    public final void setMaxDate(long maxDate){
        this.maxMillis = maxDate;
        a_2 date = a_2.a(maxMillis,TimeZone.getDefault());
        this.maxDate = a_2.a(date.a(),date.b(),date.c());
    }

    public interface OnDateSelectedListener {
        void onDateSelected(a_2 paramDate);
    }

}
