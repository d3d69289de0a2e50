/*
 * Main calendar summary screen. It binds the five summary views declared in BaseSummaryFragment,
 * attaches their click actions and puts the calendar fragment into the calender container. Binding
 * follows the view-notifier sequence: onCreate registers this fragment, onCreateView inflates
 * fragment_main_view if the parent returns no view, and onViewCreated fires onViewChanged. The
 * summary text is filled later by the inherited onResume, after the views are bound.
 */
package set.felll.ovaries.offemale.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.simplealertdialog.SimpleAlertDialog;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.tips.AppStateHelper;
import set.felll.ovaries.offemale.tips.DataRefreshNotifier;

public final class MainFragment extends BaseSummaryFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle bundle) {
        // Makes this fragment's notifier current while super.onCreate runs so the registration
        // reaches it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int id) {
        // Returns null when no content view exists.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        contentView = super.onCreateView(inflater, group, bundle);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_main_view, group, false);
        }
        return contentView;
    }

    @Override
    public final void onDestroyView() {
        contentView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static MainFragment.MainFragmentBuilder newBuilder() {
        return new MainFragment.MainFragmentBuilder();
    }

    /**
     * Runs every time the view is created. The calendar is added with replace, not add, so
     * recreating the view leaves one calendar fragment in the container.
     */
    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Each view may be absent from the layout, so every listener below is attached only after
        // a null check.
        todaySummary = (TextView) hasViews.findViewById(R.id.tody_summery);
        remainingDays = (TextView) hasViews.findViewById(R.id.remaining_days);
        calcButton = (TextView) hasViews.findViewById(R.id.calc_rosy);
        ovulationInfo = (TextView) hasViews.findViewById(R.id.ovul_days_info);
        menstrualInfo = (TextView) hasViews.findViewById(R.id.menstrual_days_info);

        if (remainingDays != null) {
            remainingDays.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the remaining-days text moves the calendar back to today's date.
                    setTodayDate();
                }
            });
        }

        if (todaySummary != null) {
            todaySummary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(getActivity());
                    simpleAlertDialog.setTitle(getActivity().getString(R.string.pop_up_title_summary_of_today_period));
                    // If getTodaySummary throws, the exception is ignored and the dialog shows
                    // only its title.
                    try {
                        simpleAlertDialog.setMessage(AppStateHelper.getTodaySummary());
                    } catch (Exception e) {
                        // do nothing
                    }
                    simpleAlertDialog.setCancelable(true);
                    simpleAlertDialog.show();
                }
            });
        }

        if (calcButton != null) {
            calcButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reuses the single calculator dialog kept by the base class.
                    showCalculatorDialog();
                }
            });
        }

        // add calendar fragment to layout
        getChildFragmentManager().beginTransaction().
                replace(R.id.calender, DataRefreshNotifier.newCalendarFragment()).commit();
    }

    public static final class MainFragmentBuilder
            extends FragmentBuilder<MainFragment.MainFragmentBuilder, BaseSummaryFragment> {
        /**
         * Returns the base type, so callers depend only on BaseSummaryFragment.
         */
        public final BaseSummaryFragment build() {
            MainFragment fragment = new MainFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
