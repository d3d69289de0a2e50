/*
 * Concrete About screen that binds its views by hand through the AndroidAnnotations notifier.
 * onCreate registers this fragment with its own binder and onCreateView inflates the layout.
 * onViewCreated then fires the binder, which calls onViewChanged to find the text view, wire the
 * website, share and publisher buttons, and show the about text. The stored root view backs
 * findViewById between onCreateView and onDestroyView.
 */
package set.felll.ovaries.offemale.fragments;

import android.content.Intent;
import android.net.Uri;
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
import set.felll.ovaries.offemale.tips.PeriodTips;

/**
 * A simple {@link Fragment} subclass.
 */
public final class AboutUsFragment extends AboutBaseFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public AboutUsFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The notifier is static shared state. This swaps in the fragment's own binder so the
        // registration lands in it, then restores the previous notifier after super.onCreate so
        // other fragments are unaffected.
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public final View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why the button
        // lookups in onViewChanged are null-checked.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass wins. screen_about_us is inflated only when the
        // superclass returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.screen_about_us, container, false);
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

    @Override
    public final void onViewChanged(HasViews hasViews) {
        contentView = (TextView) hasViews.findViewById(R.id.content);
        View websiteView = hasViews.findViewById(R.id.hayat);
        if (websiteView != null) {
            websiteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    openWebsite();
                }
            });
        }
        View shareView = hasViews.findViewById(R.id.share);
        if (shareView != null) {
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    share();
                }
            });
        }
        View appView = hasViews.findViewById(R.id.app);
        if (appView != null) {
            appView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    app();
                }
            });
        }
        // Runs last, after contentView has been assigned above, because showContent writes
        // straight into it.
        showContent();
    }

    protected final void openWebsite() {

        // Hands the PeriodTips.websiteUrl address to whichever app handles ACTION_VIEW.
        // startActivity needs the fragment to be attached to a host.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(PeriodTips.websiteUrl)));
    }

    final protected void app() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(MenuFragment.publisherUrl)));
    }

    public static final class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, AboutBaseFragment> {
        /**
         * Returns the fragment typed as AboutBaseFragment, with the builder's collected arguments
         * set before it is attached.
         */
        public final AboutBaseFragment build() {
            AboutUsFragment fragment = new AboutUsFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

}
