package set.felll.ovaries.offemale.activities;

import android.content.DialogInterface;

final class DayEntryActivity$8 implements DialogInterface.OnClickListener
{
	final DayEntryActivity activity;
	
	DayEntryActivity$8(DayEntryActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * Ignores the click: nothing is changed and the activity stays open.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{}
}
