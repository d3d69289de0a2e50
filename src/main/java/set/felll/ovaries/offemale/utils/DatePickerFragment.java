/*
 * Shows a DatePickerDialog opened on a stored date string or on today, optionally bounded by
 * minimum and maximum timestamps, and passes date-set and date-changed events to listeners the
 * caller supplies. The setters only store fields that onCreateDialog reads, so they take effect
 * only if called before the dialog is built.
 */
package set.felll.ovaries.offemale.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.DatePicker;

import calendar.date.CalendarDate;

import java.util.Calendar;

public final class DatePickerFragment extends DialogFragment
  implements DatePickerDialog.OnDateSetListener {

  /**
   * Either listener may stay null; its events are then dropped.
   */
  private DatePickerDialog.OnDateSetListener dateSetListener;
  private DatePicker.OnDateChangedListener dateChangedListener;
  private String dateText;
  /**
   * -1 means no bound; other values are millisecond timestamps handed to the DatePicker.
   */
  private long maxDate = -1;
  private long minDate = -1;

  public DatePickerFragment() {
  }

  public final void setOnDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
    this.dateSetListener = dateSetListener;
  }

  public final void setOnDateChangedListener(DatePicker.OnDateChangedListener dateChangedListener) {
    this.dateChangedListener = dateChangedListener;
  }

  public final void setDate(String date) {
    this.dateText = date;
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    // Use the current date as the default date in the picker
    final Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);
    String date = this.dateText;
    // A null or empty dateText keeps today's date; otherwise CalendarDate parses it.
    if (!TextUtils.isEmpty(date)) {
      CalendarDate calendarDate = new CalendarDate(date);
      year = calendarDate.getYear();
      month = calendarDate.getMonth();
      day = calendarDate.getDay();
      // DatePickerDialog months run 0 to 11, so the parsed month is lowered by one, e.g. 3 becomes
      // 2; a result below 0 is clamped to January.
      month--;
      if (month < 0)
        month = 0;
    }
    // Create a new DatePickerDialog instance and return it
    final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day) {
      // Forwards each change made in the picker to dateChangedListener when one is set.
      @Override
      public final void onDateChanged(DatePicker view, int year, int month, int day) {
        if (dateChangedListener != null)
          dateChangedListener.onDateChanged(view, year, month, day);
      }
    };
    // getDatePicker exists from API 11, so older devices get no bounds.
    if (Build.VERSION.SDK_INT >= 11) {
      // The upper bound is placed one minute after maxDate.
      if (maxDate != -1)
        datePickerDialog.getDatePicker().setMaxDate(maxDate + DateUtils.MINUTE_IN_MILLIS);
      if (minDate != -1)
        datePickerDialog.getDatePicker().setMinDate(minDate);
    }
    return datePickerDialog;
  }

  /**
   * Set the maximum date
   */
  public final void setMaxDate2(long date) {
    this.maxDate = date;
  }

  /**
   * Set the minimum date
   */
  public final void setMinDate2(long date) {
    this.minDate = date;
  }

  /**
   * Passes the date chosen in the date picker on to the listener
   */
  @Override
  public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    if (dateSetListener != null)
      dateSetListener.onDateSet(view, year, monthOfYear, dayOfMonth);
  }
}
