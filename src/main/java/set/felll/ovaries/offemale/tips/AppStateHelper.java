/*
 * Reads and writes the cycles table through AppState.cyclesDao and derives dates from it.
 * getPreviousCycle finds the latest start up to today, and getCurrentCycle finds the next stored
 * start after it. getNextPeriodStart prefers that stored start over a projection by cycle length,
 * and the summary text and the calendar marks both go through these methods. Database failures are
 * printed and become an empty list or null, so callers must handle null.
 */
package set.felll.ovaries.offemale.tips;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import calendar.date.CalendarDate;

import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.db.TDateInfoModel;
import set.felll.ovaries.offemale.db.TRealCycles;
import set.felll.ovaries.offemale.views.SquareTextView;

/**
 * Stored cycles and what follows from them. A period runs from its start to start plus its length,
 * and ovulation from 16 to 12 days before the next start, as the home circle draws them.
 */
public final class AppStateHelper {

    /**
     * Stores a cycle; replaceAll first removes every cycle stored before.
     */
    public static void saveCycles(TRealCycles cycle, boolean replaceAll) {
        try {
            if (replaceAll) {
                // The table is cleared before the insert; if the insert then fails, the exception
                // is only printed and the table stays empty.
                TableUtils.clearTable(AppState.cyclesDao.getConnectionSource(), TRealCycles.class);
            }
            AppState.cyclesDao.create(cycle);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored cycles by start date, oldest first unless newestFirst.
     */
    public static List<TRealCycles> getCycles(boolean newestFirst) {
        try {
            // orderBy's second argument means ascending, hence the negation.
            return AppState.cyclesDao.queryBuilder().orderBy(TRealCycles.COLUMN_I_DT_GORGE, !newestFirst).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new LinkedList<TRealCycles>();
        }
    }

    /**
     * The stored cycle whose start is the latest on or before today, or null.
     */
    public static TRealCycles getPreviousCycle() {
        TimeZone zone = TimeZone.getDefault();
        // Comparing with the start of tomorrow takes in a start at any time today. Example: if
        // today is the 10th, starts before midnight on the 11th qualify, and the descending order
        // returns the latest of them.
        Date tomorrow = new Date(CalendarDate.today(zone).plusDays(1).getMilliseconds(zone));
        QueryBuilder<TRealCycles, Integer> query = AppState.cyclesDao.queryBuilder().orderBy(TRealCycles.COLUMN_I_DT_GORGE, false);
        try {
            return query.where().lt(TRealCycles.COLUMN_I_DT_GORGE, new SelectArg(tomorrow)).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The first stored cycle that starts after the previous one, or null.
     */
    public static TRealCycles getCurrentCycle() {
        TRealCycles previous = getPreviousCycle();
        if (previous == null) {
            return null;
        }
        QueryBuilder<TRealCycles, Integer> query = AppState.cyclesDao.queryBuilder().orderBy(TRealCycles.COLUMN_I_DT_GORGE, true);
        try {
            // Picks starts strictly later than the previous one, in ascending order, so this is
            // the earliest following cycle, which may start in the future.
            return query.where().gt(TRealCycles.COLUMN_I_DT_GORGE, new SelectArg(previous.getI_dt_gorge())).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static CalendarDate startOf(TRealCycles cycle) {
        // Turns the stored instant into a local calendar day in the device's time zone.
        return CalendarDate.fromMillis(cycle.getI_dt_gorge().getTime(), TimeZone.getDefault());
    }

    /**
     * The start of the period after the given cycle: the next stored cycle's, else the given one's
     * start plus its cycle length.
     */
    public static CalendarDate getNextPeriodStart(TRealCycles previous) {
        // The argument is used only when no later cycle is stored.
        TRealCycles current = getCurrentCycle();
        if (current != null) {
            return startOf(current);
        }
        // Example: a start on the 1st of a month with 28 days until the next gives the 29th.
        return startOf(previous).plusDays(previous.getI_cycle_days_until_next());
    }

    /**
     * Fills the day-to-emoji map from the saved day entries.
     */
    public static void onFirstUse() {
        AppState app = (AppState) AppState.getContext().getApplicationContext();
        for (TDateInfoModel day : TDateInfoModel.getAllData(app.dateInfoDao)) {
            // Later entries with the same date overwrite earlier ones.
            app.getDateEmojis().put(day.getS_date(), day.getS_emojeId());
        }
    }

    /**
     * Each period day (SquareTextView.TYPE_CYCLE) and ovulation day (TYPE_OVULATION) of the stored
     * cycles and of the period projected after the last one, by "YYYY-MM-DD".
     */
    public static Map<String, Integer> getCycleDays() {
        Map<String, Integer> days = new HashMap<String, Integer>();
        List<TRealCycles> cycles = getCycles(false);
        for (int i = 0; i < cycles.size(); i++) {
            TRealCycles cycle = cycles.get(i);
            CalendarDate start = startOf(cycle);
            boolean last = i == cycles.size() - 1;
            // A cycle's next start is the following stored start; only the last cycle uses a
            // projection by its own length.
            CalendarDate next = last ? start.plusDays(cycle.getI_cycle_days_until_next()) : startOf(cycles.get(i + 1));
            markDays(days, start, cycle.getI_menstraul_day_period(), SquareTextView.TYPE_CYCLE);
            // Example: a next start on the 29th marks the 13th through the 17th, which is 16 to 12
            // days before it.
            markDays(days, next.minusDays(16), 4, SquareTextView.TYPE_OVULATION);
            if (last) {
                // Only the last cycle also marks its projected next period. Because cycles are
                // oldest first, a later put overwrites an earlier type for the same day.
                markDays(days, next, cycle.getI_menstraul_day_period(), SquareTextView.TYPE_CYCLE);
            }
        }
        return days;
    }

    private static void markDays(Map<String, Integer> days, CalendarDate from, int length, int type) {
        for (int i = 0; i <= length; i++) {
            days.put(from.plusDays(i).format("YYYY-MM-DD", Locale.ENGLISH), type);
        }
    }

    /**
     * Today's cycle day (counted as the home circle counts it), whether today is a period,
     * ovulation or ordinary day, and the days left to the next period.
     */
    public static String getTodaySummary() {
        TRealCycles previous = getPreviousCycle();
        if (previous == null) {
            return "لا توجد دورة مسجلة بعد.";
        }
        CalendarDate today = CalendarDate.today(TimeZone.getDefault());
        // Example: a start on the 1st with today the 5th gives 4 + 1 = 5, so the start day counts
        // as day 1.
        int cycleDay = startOf(previous).numDaysFrom(today) + 1;
        int daysLeft = today.numDaysFrom(getNextPeriodStart(previous));
        String dayKind;
        // The period check comes first, then ovulation when 12 to 16 days remain, matching the
        // calendar marks; any other day gets the ordinary text.
        if (cycleDay <= previous.getI_menstraul_day_period()) {
            dayKind = "يوم من أيام الدورة الشهرية";
        } else if (daysLeft >= 12 && daysLeft <= 16) {
            dayKind = "يوم من أيام الإباضة";
        } else {
            dayKind = "يوم عادي";
        }
        return String.format(Locale.ENGLISH, "اليوم هو اليوم %d من دورتك، وهو %s.\nمتبقي %d يوم على الدورة القادمة.",
                cycleDay, dayKind, daysLeft);
    }
}
