/*
 * Hosts the main screen: a right-side sliding menu over a content area whose current fragment is
 * always tagged "FRAGMENT". onCreate prepares an interstitial ad that is reloaded after each
 * close. setupScreen shows first-use content or a first-use dialog, builds slidingMenu and opens
 * the home fragment. replaceFragment, onBackPressed and closeMenu rely on slidingMenu, so
 * setupScreen must run before them. The DateActions methods let fragments set the title, share
 * text, swap content, switch the menu and close buttons, and request the ad.
 */
package set.felll.ovaries.offemale.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.simplealertdialog.SimpleAlertDialog;
import com.simplealertdialog.SimpleAlertDialogFragment;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.activities.base.BaseActivity;
import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.fragments.CircleHomeFragment;
import set.felll.ovaries.offemale.fragments.CircleHomeFragmentBase;
import set.felll.ovaries.offemale.fragments.home.BaseFragment;
import set.felll.ovaries.offemale.tips.AppStateHelper;
import set.felll.ovaries.offemale.views.FirstToUseView_;
import set.felll.ovaries.offemale.views.RosyCalc_;
import set.felll.ovaries.offemale.views.TipView;
import set.felll.ovaries.offemale.views.TipView_;

public class SlidingMenuActivity extends BaseActivity implements
SimpleAlertDialog.ViewProvider
, DateActions
{
    protected View firstUseView;

	protected TextView titleView;

	protected ImageButton menuButton, closeButton;

	protected ImageButton backButton;

	protected Toolbar toolbar;
	
	protected TipView tipView;
	
	protected SlidingMenu slidingMenu;
	
	/**
	 * Built once with request code 1. Its content view comes from createView.
	 */
	protected SimpleAlertDialogFragment firstUseDialog;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		tipView = TipView_.create(getBaseContext(), null);
		// The first ad is requested right away. The close listener then requests a fresh one, so a
		// loaded ad can be ready for the next showAd.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
		loadAd();
		interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
					loadAd();
					}
			});
	}
	
	private void loadAd() {
		final AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	protected final void setupScreen()
	{
		// Once the first use is done, the home content shows. Until then the content is hidden and
		// the first-use dialog, built once and reused, asks for the first cycle.
		if(AppState.prefs.firstUseDone().get())
		{
			AppStateHelper.onFirstUse();

			firstUseView.setVisibility(View.VISIBLE);
		}
		else
		{
			firstUseView.setVisibility(View.GONE);

			// Created only once, and not cancelable, so the user cannot dismiss it without using
			// its view.
			if(firstUseDialog == null)
				firstUseDialog = new SimpleAlertDialogFragment.Builder()
			.setUseView(true).setTitle(getString(R.string.pop_up_title_Enter_Field))
			.setCancelable(false).setRequestCode(1).create();
			
			// Shows the dialog only when it is not already added, or when it has been detached, so
			// repeated setupScreen calls do not stack copies.
			if(!firstUseDialog.isAdded() || firstUseDialog.isDetached())
				firstUseDialog.show(getSupportFragmentManager(), "first");
		}

		setSupportActionBar(toolbar);

		// The menu opens from the right and responds to touches only at the screen margin.
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadowright);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.screen_side_menu);

		showHome();
	}

	private void showHome()
	{
		replaceFragment(CircleHomeFragment.builder().build(), true);
	}
	
	protected final void menuButton()
	{
		slidingMenu.toggle();
	}

	/**
	 * Opens home only when the current "FRAGMENT" is not a CircleHomeFragmentBase.
	 */
	protected final void showHomeIfNeeded()
	{
		Fragment mContent = getSupportFragmentManager().findFragmentByTag("FRAGMENT");
		if (!(mContent instanceof CircleHomeFragmentBase))
		{
			showHome();
		}
	}
	
	protected final void showTip()
	{
		tipView.showTip(this);
	}
	
	/**
	 * Closes the menu first. simple selects the app's own slide animations, used for home. Other
	 * fragments use the platform slide animations.
	 */
	private void replaceFragment(Fragment fragment, final boolean simple)
	{
		if (slidingMenu.isMenuShowing())
		{
			slidingMenu.toggle();
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if(simple)
			transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		else
			transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		// commitAllowingStateLoss lets the swap run even after the activity state is saved, where
		// commit would throw. The "FRAGMENT" tag is what showHomeIfNeeded and onBackPressed look
		// up.
		transaction.replace(R.id.content, fragment, "FRAGMENT").commitAllowingStateLoss();
	}

	/**
	 * Back from any non-home fragment returns home. At home, back first closes an open menu, and
	 * only then falls through to the default handling.
	 */
	@Override
	public void onBackPressed()
	{
		Fragment mContent = getSupportFragmentManager().findFragmentByTag("FRAGMENT");
		if (!(mContent instanceof CircleHomeFragmentBase))
		{
			if (slidingMenu.isMenuShowing())
			{
				slidingMenu.toggle();
			}
			showHome();
		}
		else
		{
			if (slidingMenu.isMenuShowing())
			{
				slidingMenu.toggle();
			}
			else
			{
				try
				{
					super.onBackPressed();
				}
				catch (Exception e)
				{

				}
			}
		}
	}

	// Supplies the custom view of the alert dialog with the given request code.
	@Override
	public final View createView(final int dialogId)
	{
		// Request code 101 gets the calculator view. Every other code, including 1 used by
		// firstUseDialog, gets the first-use view.
		if(dialogId == 101)
			return RosyCalc_.create(this);
		else
			return FirstToUseView_.build(getBaseContext());
	}

	@Override
	public final void showTitle(String title)
	{
		setTitle(title);
	}

	/**
	 * Shares the given text through a chooser with the given title.
	 */
	@Override
	public final void share(String text, String chooserTitle)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, chooserTitle));
	}

	@Override
	public final void showFragment(BaseFragment fragment)
	{
		replaceFragment(fragment, false);
	}

	@Override
	public final void showCloseButton()
	{
		// Shows the close button in place of the menu button; showMenuButton reverses this.
		menuButton.setVisibility(View.GONE);
		closeButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showMenuButton()
	{
		menuButton.setVisibility(View.VISIBLE);
		closeButton.setVisibility(View.GONE);
	}

	@Override
	public final void closeMenu()
	{
		if (slidingMenu.isMenuShowing())
		{
			slidingMenu.toggle();
		}

	}

	InterstitialAd interstitialAd;

	/**
	 * Shows the ad only if one has finished loading. Otherwise the call does nothing.
	 */
	@Override
	public final void showAd()
	{
		Log.i("AdTest", "showAd");
		if(interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
