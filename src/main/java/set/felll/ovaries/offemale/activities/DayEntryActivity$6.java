package set.felll.ovaries.offemale.activities;

import java.math.BigDecimal;

/**
* Shows the picked number as the weight.
*/
final class DayEntryActivity$6 implements com.codetroopers.betterpickers.numberpicker.b_2.b_3 
{
	final set.felll.ovaries.offemale.activities.DayEntryActivity activity;
	
	DayEntryActivity$6(set.felll.ovaries.offemale.activities.DayEntryActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * Receives the picked weight and shows the BigDecimal's text; for example, 60.5 shows "60.5".
	 */
	@Override
	public final void a(BigDecimal number)
	{
		activity.showWeight(number.toString());
	}
}
