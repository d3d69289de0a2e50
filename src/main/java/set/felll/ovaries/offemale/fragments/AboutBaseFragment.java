/*
 * Shared base for the About screen. It holds the about text, writes it into a content view that a
 * subclass binds, and drives the host activity's menu, title, close button and share action. The
 * host is held only between onAttach and onDetach, so each host call is skipped while it is null.
 */
package set.felll.ovaries.offemale.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.activities.DateActions;
import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.tips.PeriodTips;
import set.felll.ovaries.offemale.fragments.home.HomeFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class AboutBaseFragment extends HomeFragment {

    /**
     * Read when the fragment is constructed, so AppState's context must already be available by
     * then.
     */
    String aboutContent = AppState.getContext().getString(R.string.aboutUsContent);
    protected TextView contentView;
    private DateActions activity;

    public AboutBaseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    public final void showContent() {
        contentView.setText(aboutContent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity != null) {
            activity.closeMenu();
            activity.showTitle(AppState.getContext().getString(R.string.aboutUsTitle));
            activity.showCloseButton();
        }
    }

    protected final void share() {
        if (activity != null) {
            activity.share(MenuFragment.appUrl, PeriodTips.shareLabel);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement DateActions, or this cast throws ClassCastException.
        this.activity = (DateActions) activity;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
