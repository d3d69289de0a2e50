package set.felll.ovaries.offemale.activities;

import set.felll.ovaries.offemale.fragments.home.BaseFragment;

/**
 * What the host activity does for the fragments it shows: title, toolbar buttons, side menu,
 * content, sharing and the ad.
 */
public abstract interface DateActions {
	
	public void showCloseButton();
	
	public void showTitle(String title);
	
	public void share(String text, String chooserTitle);
	
	public void showFragment(BaseFragment fragment);

	public void showMenuButton();
	
	public void closeMenu();
	
	public void showAd();	
}
