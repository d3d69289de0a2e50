package set.felll.ovaries.offemale.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.db.TDateInfoModel;
import set.felll.ovaries.offemale.tips.DataRefreshNotifier;

final class DayEntryActivity$9 implements DialogInterface.OnClickListener
{
	final DayEntryActivity activity;
	
	DayEntryActivity$9(DayEntryActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * Deletes the entry for the activity's date and drops its cached emoji, keeping the map in
	 * step with the database.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		AppState app = ((AppState) activity.getApplication());
		TDateInfoModel.delete(app.dateInfoDao, activity.date);
		
		if(app.getDateEmojis().containsKey(activity.date))
			app.getDateEmojis().remove(activity.date);

		Toast.makeText(activity, "\u062a\u0645 \u0627\u0644\u062d\u0630\u0641 \u0628\u0646\u062c\u0627\u062d", Toast.LENGTH_LONG).show();

		DataRefreshNotifier.getInstance().setRefreshNeeded(true);

		// Closes the screen so the deleted entry is no longer shown.
		activity.finish();
	}
}
