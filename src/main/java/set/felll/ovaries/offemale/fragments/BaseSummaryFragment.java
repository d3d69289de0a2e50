/*
 * Shared base for the summary screens. It holds the summary TextViews that a subclass binds, and
 * fills them through DataRefreshNotifier.refreshViews on every resume and on every
 * DataChangedEvent. The fragment registers with the default EventBus in onResume and unregisters
 * in onStop, so events are handled only while it is started. The host activity must implement
 * DateActions; it is cached on attach and used on resume to close the menu, show the calendar
 * title and show the close button. The calculator dialog is built once, on first use, and a
 * RefreshEvent dismisses it.
 */
package set.felll.ovaries.offemale.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.simplealertdialog.SimpleAlertDialogFragment;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.Calendar;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.activities.DateActions;
import set.felll.ovaries.offemale.app.AppEvents;
import set.felll.ovaries.offemale.fragments.home.HomeFragment;
import set.felll.ovaries.offemale.tips.DataRefreshNotifier;

/**
 * Base summary fragment class with all the common components for
 * subclasses.
 */
public class BaseSummaryFragment extends HomeFragment {

    protected TextView menstrualInfo;

    protected TextView ovulationInfo;

    protected TextView remainingDays;

    protected TextView todaySummary;

    protected TextView calcButton;

    protected SimpleAlertDialogFragment alertDialog;

    private DateActions m_parentHolderActivity;

    /**
     * Creates the dialog only on the first call and reuses that instance afterwards. The isVisible
     * check stops the same instance from being shown a second time while it is already on screen.
     */
    protected final void showCalculatorDialog() {
        if (alertDialog == null) {
            alertDialog = new SimpleAlertDialogFragment.Builder()
                    .setUseView(true)
                    .setTitle(getActivity().getString(R.string.pop_up_title_calculator))
                    .setCancelable(false).setRequestCode(101)
                    .create();
            alertDialog.setCancelable(true);
        }
        if (!alertDialog.isVisible()) {
            alertDialog.show(getActivity().getSupportFragmentManager(), "first");
        }
    }

    /**
     * Static because it touches only the calendar fragment returned by newCalendarFragment,
     * setting its date to the current moment.
     */
    protected static void setTodayDate() {
        DataRefreshNotifier.newCalendarFragment().setDate(Calendar.getInstance().getTime());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (m_parentHolderActivity != null) {
            m_parentHolderActivity.closeMenu();
            m_parentHolderActivity.showTitle(getActivity().getString(R.string.Calendar));
            m_parentHolderActivity.showCloseButton();
        }

        // onResume can run many times. The isRegistered guard is needed because greenrobot
        // EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        updateViews();
    }

    private void updateViews() {
        DataRefreshNotifier.refreshViews(remainingDays, menstrualInfo, ovulationInfo);
    }

    /**
     * EventBus delivers this on the main thread, so the views can be updated directly.
     */
    public void onEventMainThread(AppEvents.DataChangedEvent e) {
        updateViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the cached activity. It then clears the support Fragment's private
        // mChildFragmentManager by reflection, so a later attach gets a new child manager from
        // getChildFragmentManager. If the field does not exist in the support library in use, the
        // reflection exceptions are rethrown as RuntimeException from onDetach.
        try {
            //remove activity from the fragment
            m_parentHolderActivity = null;
            // reset the support library's child fragment manager
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement DateActions.
        m_parentHolderActivity = (DateActions) activity;
    }

    /**
     * Does nothing if the calculator dialog was never created.
     */
    public void onEventMainThread(AppEvents.RefreshEvent event) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
