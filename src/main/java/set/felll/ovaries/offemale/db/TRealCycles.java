/*
 * Maps one recorded cycle in t_realCycles: its start date, its length in days until the next
 * start, and the number of period days. The start is stored as a Date in a long column. Setting it
 * also writes the matching Hijri date as text, so the two date columns agree only when the start
 * is set through setI_dt_gorge.
 */
package set.felll.ovaries.offemale.db;

import calendar.date.CalendarDate;
import calendar.date.HijriDate;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@DatabaseTable(tableName = "t_realCycles")
public class TRealCycles {
    private static final String dateFormat = "yyyy-mm-dd";

    public static final String COLUMN_PK_I_ID = "pk_i_id";
    public static final String COLUMN_I_CYCLE = "i_cycle";
    public static final String COLUMN_I_DT_HIJRI = "s_dt_hijri";
    public static final String COLUMN_I_DT_GORGE = "s_dt_gorge";
    public static final String COLUMN_I_DAY_PERIOD = "i_day_period";

    @DatabaseField(columnName = COLUMN_PK_I_ID, generatedId = true)
    private Integer pk_i_id;
    /**
     * DATE_LONG stores the start as epoch milliseconds. Readers turn it back into a calendar day
     * with CalendarDate.fromMillis in the default time zone.
     */
    @DatabaseField(columnName = COLUMN_I_DT_GORGE, dataType = DataType.DATE_LONG, format = dateFormat)
    private Date i_dt_gorge;
    @DatabaseField(columnName = COLUMN_I_CYCLE)
    private int i_cycle_days_until_next;
    @DatabaseField(columnName = COLUMN_I_DAY_PERIOD)
    private int i_menstraul_day_period;

    public TRealCycles() {
    }

    public Integer getPk_i_id() {
        return pk_i_id;
    }

    public void setPk_i_id(Integer pk_i_id) {
        this.pk_i_id = pk_i_id;
    }


    public Date getI_dt_gorge() {
        return i_dt_gorge;
    }

    /**
     * Takes a CalendarDate even though the getter returns a Date. Calendar.clear() zeroes the time
     * fields, so the stored value is local midnight. The month is lowered by one because Calendar
     * months count from 0, so month 3 becomes index 2, which is March. The Hijri conversion is
     * given the unshifted month.
     */
    public void setI_dt_gorge(CalendarDate i_dt_gorge) {
        Calendar instance = Calendar.getInstance();
        instance.clear();
        instance.set(i_dt_gorge.getYear(), i_dt_gorge.getMonth() - 1, i_dt_gorge.getDay());
        this.i_dt_gorge = instance.getTime();
        setI_dt_hijri(HijriDate.fromGregorian(i_dt_gorge.getYear(), i_dt_gorge.getMonth(), i_dt_gorge.getDay())
                .format("YYYY-MM-DD", Locale.ENGLISH));
    }

    public String getI_dt_hijri() {
        return i_dt_hijri;
    }

    public void setI_dt_hijri(String i_dt_hijri) {
        this.i_dt_hijri = i_dt_hijri;
    }

    @DatabaseField(columnName = COLUMN_I_DT_HIJRI)
    private String i_dt_hijri;

    public int getI_cycle_days_until_next() {
        return i_cycle_days_until_next;
    }

    public void setI_cycle_days_until_next(int i_cycle_days_until_next) {
        this.i_cycle_days_until_next = i_cycle_days_until_next;
    }


    public int getI_menstraul_day_period() {
        return i_menstraul_day_period;
    }

    public void setI_menstraul_day_period(int i_menstraul_day_period) {
        this.i_menstraul_day_period = i_menstraul_day_period;
    }
}
