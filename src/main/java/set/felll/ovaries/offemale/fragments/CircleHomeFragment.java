/*
 * Concrete home screen that binds the cycle circle and its text labels once the view exists, and
 * makes the circle open the main screen. Binding follows the same notifier sequence as the other
 * bound fragments: register in onCreate, inflate in onCreateView, and fire in onViewCreated.
 * onViewChanged then assigns the fields that CircleHomeFragmentBase.onResume fills with text.
 */
package set.felll.ovaries.offemale.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.views.CircleView;

/**
 * A simple {@link Fragment} subclass.
 */
public final class CircleHomeFragment extends CircleHomeFragmentBase implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public CircleHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's own binder for the static registration, then restores the
        // previous one once super.onCreate returns.
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public final View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to screen_circle_home only when the superclass supplies no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.screen_circle_home, container, false);
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binder.notifyViewChanged(this);
    }

    /**
     * Entry point for creating this screen with arguments. build() returns it typed as the base
     * class.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // These fields must be set here before the base class's onResume formats text into them.
        // The fragment lifecycle calls onViewCreated before onResume, so that order holds.
        ovulationText = (TextView) hasViews.findViewById(R.id.ovu_text);
        periodText = (TextView) hasViews.findViewById(R.id.period_text);
        pupImage = (TextView) hasViews.findViewById(R.id.pup_img);
        nextText = (TextView) hasViews.findViewById(R.id.next_text);
        circleView = (CircleView) hasViews.findViewById(R.id.circle);
        setupListeners();
    }

    private void setupListeners() {
        // circleView is not null-checked here, so the layout must contain R.id.circle.
        circleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click does nothing while the fragment is detached, because onDetach clears
                // activity.
                if (activity != null) {
                    // The ad shows before the main screen.
                    activity.showAd();
                    activity.showFragment(MainFragment.newBuilder().build());
                }
            }
        });
    }

    public static final class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CircleHomeFragmentBase> {
        public final CircleHomeFragmentBase build() {
            CircleHomeFragment fragment = new CircleHomeFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

}
