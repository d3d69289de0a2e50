package set.felll.ovaries.offemale.activities;

import java.math.BigDecimal;

/**
* Shows the picked number as the temperature.
*/
final class DayEntryActivity$7 implements com.codetroopers.betterpickers.numberpicker.b_2.b_3 
{
	final set.felll.ovaries.offemale.activities.DayEntryActivity activity;
	
	DayEntryActivity$7(set.felll.ovaries.offemale.activities.DayEntryActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * Receives the picked temperature and shows its BigDecimal text, so 36.6 becomes "36.6".
	 */
	@Override
	public final void a(BigDecimal number)
	{
		activity.showTemperature(number.toString());
	}
}
