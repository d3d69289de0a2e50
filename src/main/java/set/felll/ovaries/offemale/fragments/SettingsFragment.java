/*
 * Shows a two-option radio group for the date calendar, preselected from prefs.hijriCalendar() and
 * written back on every change. DataRefreshNotifier.toDisplayDate reads the same preference. Each
 * time it resumes, it also has its host, which must implement DateActions, close the menu and show
 * the settings title and a close button.
 */
package set.felll.ovaries.offemale.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import org.androidannotations.api.builder.FragmentBuilder;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.activities.DateActions;
import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.fragments.home.HomeFragment;

/**
 * Settings: the calendar the dates are shown in, Hijri or Gregorian, saved as soon as it is picked.
 */
public final class SettingsFragment extends HomeFragment implements RadioGroup.OnCheckedChangeListener {

    private DateActions m_parentHolderActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_settings, container, false);
        RadioGroup calendarGroup = (RadioGroup) view.findViewById(R.id.calendar_group);
        calendarGroup.check(AppState.prefs.hijriCalendar().get() ? R.id.hijri_cal : R.id.gorge_cal);
        // The listener is attached after the initial check, so showing the screen does not write
        // the stored value back.
        calendarGroup.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any button other than Hijri stores false, which means Gregorian.
        AppState.prefs.hijriCalendar().put(checkedId == R.id.hijri_cal);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host is null after onDetach, so a resume without a host changes nothing.
        if (m_parentHolderActivity != null) {
            m_parentHolderActivity.closeMenu();
            m_parentHolderActivity.showTitle(getActivity().getString(R.string.settings_title));
            m_parentHolderActivity.showCloseButton();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host does not implement DateActions.
        m_parentHolderActivity = (DateActions) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        m_parentHolderActivity = null;
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    public static final class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SettingsFragment> {
        public final SettingsFragment build() {
            SettingsFragment fragment = new SettingsFragment();
            // The builder's arguments become the fragment's arguments.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
