package set.felll.ovaries.offemale.activities;

import set.felll.ovaries.offemale.fragments.home.BaseFragment;

/**
 * Contract for screens that show and edit data for a date or range.
 */
public abstract interface DateActions {
	
	public void setupListeners();
	
	public void showDate(String date);
	
	public void showDateRange(String start, String end);
	
	public void onValueSelected(BaseFragment caller);

	public void editFood();
	
	public void editNotes();
	
	public void saveData();	
}
