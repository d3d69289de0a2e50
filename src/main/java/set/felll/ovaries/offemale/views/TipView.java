/*
 * Popup view that shows a random period tip in a dialog, removing each shown tip from its pool so
 * none repeats until all have been shown.
 */
package set.felll.ovaries.offemale.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.simplealertdialog.SimpleAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import set.felll.ovaries.offemale.tips.PeriodTips;

public class TipView extends LinearLayout {
	
	protected TextView titleText;
	
	protected TextView contentText;
	
	protected List<Integer> tipIndexes = new ArrayList<Integer>();
	protected List<String> tips = new ArrayList<String>();
	
	SimpleAlertDialog tipDialog;
	Random random;

	public TipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * contentText must already be injected by TipView_, and PeriodTips.articles must be non-empty,
	 * because nextInt needs a positive bound.
	 */
	public final void showTip(Context context) {
		
		// Refill the pool once every tip has been shown
		if(tips.isEmpty()) {
			tips.clear();
			
			for (String aTip : PeriodTips.articles) {
				tips.add(aTip);
			}
		}
		
		if(random == null)
			random = new Random();
		
		int nextTip = random.nextInt(tips.size());
		contentText.setText(tips.get(nextTip));
		tips.remove(nextTip);
		
		// The dialog is built once around this view and reused; show is skipped when it is already
		// open.
		if(tipDialog == null) {
			tipDialog = new SimpleAlertDialog(context);
			tipDialog.setView(this);
			tipDialog.setCancelable(false);
		}
		
		if(!tipDialog.isShowing())
			tipDialog.show();
		
	}
	
}
