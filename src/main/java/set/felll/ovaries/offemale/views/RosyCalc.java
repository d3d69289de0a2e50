/*
 * Collects the date of the last period and an average cycle length, then predicts the next period
 * and the ovulation date and shows them on the second page of a ViewFlipper. RosyCalc_ injects the
 * view fields and calls initView, which seeds the label with today. After that, the date label
 * opens a Hijri or Gregorian picker, and the calc button flips between the input and result pages.
 * lastPeriodDate always holds the Gregorian date as YYYY-MM-DD text, while useHijri decides only
 * how dates are displayed and which picker opens.
 */
package set.felll.ovaries.offemale.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.support.v7.view.ContextThemeWrapper;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import calendar.date.CalendarDate;
import calendar.date.HijriDate;

import de.greenrobot.event.EventBus;

import java.util.Locale;
import java.util.TimeZone;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.app.AppEvents;
import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.utils.AppUtils;
import set.felll.ovaries.offemale.utils.DatePickerFragment;

public class RosyCalc extends RelativeLayout implements RadioGroup.OnCheckedChangeListener {

    protected CalcAvgDayPicker avgDaysPicker;
	protected Button cancelButton;
	protected TextView lastCycleText;
	protected Button calcButton;
	protected TextView predictedNextCycleText;
	protected TextView obDateText;
	protected RadioGroup calendarGroup;
	protected ViewFlipper flipper;
	
	/**
	 * Starts in Hijri mode; onCheckedChanged changes it when the radio group selection changes.
	 */
	private boolean useHijri = true;
	/**
	 * Gregorian date in YYYY-MM-DD form, parsed back with new CalendarDate(...) by the picker, the
	 * calendar switch and toggleView; initView sets it to today before any of those run.
	 */
	private String lastPeriodDate = "";

	public RosyCalc(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RosyCalc(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public RosyCalc(Context context) {
		super(context);
	}
	
	/**
	 * Must run after the view fields are injected, since it uses calendarGroup and lastCycleText.
	 */
	protected final void initView() {
		calendarGroup.setOnCheckedChangeListener(this);
		updateDateLabel(CalendarDate.today(TimeZone.getDefault()));
	}
	
	@SuppressWarnings("deprecation")
	protected final void showDatePicker() {
		
		if(useHijri) {
			
			final HijriDatePickerView datePickerView = (HijriDatePickerView) AppState.getCurrentActivity().getLayoutInflater().inflate(R.layout.view_date_picker, null);
			
			// The Hijri picker allows only today and the 100 days before it; both limits are
			// converted to Hijri dates and then to milliseconds.
			CalendarDate minDate = CalendarDate.today(TimeZone.getDefault()).minusDays(100);
			CalendarDate maxDate = CalendarDate.today(TimeZone.getDefault());
		
			datePickerView.setMinDate(HijriDate.fromGregorian(minDate.getYear(), minDate.getMonth(), minDate.getDay()).getMilliseconds(TimeZone.getDefault()));
			datePickerView.setMaxDate(HijriDate.fromGregorian(maxDate.getYear(), maxDate.getMonth(), maxDate.getDay()).getMilliseconds(TimeZone.getDefault()));
			datePickerView.refresh();
			
			datePickerView.setListener(new HijriDatePickerView.OnDateSelectedListener() {
				
				@Override
				public final void onDateSelected(CalendarDate date) {
					// The picker works in Hijri dates, so the choice is converted back to
					// Gregorian before it is stored.
					updateDateLabel(HijriDate.toGregorian(date.getYear(), date.getMonth(), date.getDay()));
				}
			});
			
			// Opens at the stored date, converted to its Hijri form.
			CalendarDate dateToView = new CalendarDate(lastPeriodDate);
			datePickerView.showDialog(HijriDate.fromGregorian(dateToView.getYear(), dateToView.getMonth(), dateToView.getDay()));
		
		} else {
			try {
				Context context = getContext();
				if(AppUtils.isSamsungLollipop())
					context = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
			} catch(Exception e) {
				
			}
			DatePickerFragment newFragment = new DatePickerFragment();
			newFragment.setDate(lastPeriodDate);
			           
	         	// Newer pickers take date limits; older ones reset out-of-range dates on change
	         	if(android.os.Build.VERSION.SDK_INT >= 11) {
		         	// Limits are today and 100 days back, as epoch milliseconds in the default
		         	// time zone.
		         	newFragment.setMaxDate2(CalendarDate.today(TimeZone.getDefault()).getMilliseconds(TimeZone.getDefault()));
		            newFragment.setMinDate2(CalendarDate.today(TimeZone.getDefault()).minusDays(100).getMilliseconds(TimeZone.getDefault()));
	         	} else {
	         		
	         		newFragment.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
						
						@Override
						public void onDateChanged(DatePicker view, int year, int monthOfYear,
								int dayOfMonth) {
							CalendarDate today = CalendarDate.today(TimeZone.getDefault());
							CalendarDate dateWithin = CalendarDate.of(year, monthOfYear + 1, dayOfMonth);
							
							int daysDiff = dateWithin.numDaysFrom(today);
							
							// When the scrolled-to date is in the future or daysDiff is 100 or
							// more, the picker is moved back to today.
							if(dateWithin.isInTheFuture(TimeZone.getDefault()) || daysDiff >= 100) {
								// DatePicker months run from 0 and CalendarDate months from 1,
								// hence the minus one.
								view.updateDate(today.getYear(), today.getMonth() - 1, today.getDay());
							}
						}
					});
	         	}
	         	
		       	 newFragment.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
		       		 @Override
		       		 public void onDateSet(DatePicker view, int year, int month, int day) {
		       			 // Converts the picker's 0-based month to the 1-based month
		       			 // CalendarDate.of takes, so 0 becomes 1 for January.
		       			 month = month + 1;
		       		    month = month > 12 ? 1 : month;
		       		    
		       		 	updateDateLabel(CalendarDate.of(year, month, day));
		       		 }
		       	 });
		       	
		      // Nothing is shown when AppState has no current activity.
		      if(AppState.getCurrentActivity() != null)
		              newFragment.show(AppState.getCurrentActivity().getSupportFragmentManager(),
		            		  getContext().getString(R.string.date_of_last_period));
		}
		
	}
	
	/**
	 * Shows the date in the selected calendar but always stores the Gregorian form, so switching
	 * calendars and the cycle math both work from one representation.
	 */
	private void updateDateLabel(CalendarDate spikDate) {
		
		CalendarDate hSpikeDay = HijriDate.fromGregorian(spikDate.getYear(), spikDate.getMonth(), spikDate.getDay());
		
		if(useHijri) {
	 		lastCycleText.setText(hSpikeDay.format("YYYY-MM-DD"));
	 	} else {
	 		lastCycleText.setText(spikDate.format("YYYY-MM-DD"));
	 	}
		lastPeriodDate = spikDate.format("YYYY-MM-DD");
	}
	
	/**
	 * Posts a RefreshEvent on the default EventBus for subscribers elsewhere; the cancel button
	 * calls this.
	 */
	protected static void postRefreshEvent()
	{
		
		EventBus.getDefault().post(new AppEvents.RefreshEvent());
	}
	
	@SuppressWarnings("deprecation")
	protected final void toggleView() {
		
		// Sets the slide animations before either flip; both directions use the same left-sliding
		// pair.
		flipper.clearAnimation();
		flipper.setOutAnimation(getContext(), R.anim.slide_out_left);
        flipper.setInAnimation(getContext(), R.anim.slide_in_left);
        
		// Child 0 is the input page, so this branch computes the results and moves forward; the
		// other branch goes back to the input.
		if(flipper.getDisplayedChild() == 0) {
			
			// Reads the text of the selected picker item and parses it as an integer, which throws
			// NumberFormatException if the text is not numeric.
			int days = Integer.valueOf(String.valueOf(avgDaysPicker.adapter.getItemText(avgDaysPicker.getCurrentItem())));
			
			CalendarDate pCycle = new CalendarDate(lastPeriodDate);
			// With an average of 28 days, the next period falls 28 days after the last one, and
			// ovulation, 14 days earlier, falls 14 days after it.
			pCycle  = pCycle.plusDays(days);
			
			// Ovulation is estimated 14 days before the next period
			CalendarDate ovDate = pCycle.minusDays(14);
			
			// Both dates are formatted with the weekday name in the Arabic locale.
			String nextPeriodStr = pCycle.format("WWWW, YYYY-MM-DD", new Locale("ar"));
			String ovDateStr = ovDate.format("WWWW, YYYY-MM-DD", new Locale("ar"));
			
			if(useHijri) {
				// In Hijri mode both dates are converted and reformatted, replacing the Gregorian
				// strings built above.
				pCycle = HijriDate.fromGregorian(pCycle.getYear(), pCycle.getMonth(), 
						pCycle.getDay());
				nextPeriodStr = pCycle.format("WWWW, YYYY-MM-DD", new Locale("ar"));
				
				ovDate = HijriDate.fromGregorian(ovDate.getYear(), ovDate.getMonth(), 
						ovDate.getDay());
				ovDateStr = ovDate.format("WWWW, YYYY-MM-DD", new Locale("ar"));
			} 
			
			predictedNextCycleText.setText(nextPeriodStr);
			obDateText.setText(ovDateStr);
			
			// The same button reads Back on the result page and the result label on the input
			// page.
			calcButton.setText(getContext().getString(R.string.Back));
			flipper.showNext();
		} else {
			flipper.showPrevious();
			calcButton.setText(getContext().getString(R.string.the_result));
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// Each calendar choice re-renders the label from the stored Gregorian date; other ids
		// change nothing.
		case R.id.hijri_cal:
			useHijri = true;
			updateDateLabel(new CalendarDate(lastPeriodDate));
			break;
		case R.id.gorge_cal:
			useHijri = false;
			updateDateLabel(new CalendarDate(lastPeriodDate));
			break;
		default:
			//Do Nothing
			break;
		}	
	}
	
}
