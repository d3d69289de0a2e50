/*
 * Concrete emoji picker that binds EmojiPickerDialog to the frament_emoji_grid layout through the
 * view-notifier sequence. onCreate registers this fragment on its own notifier. onCreateView
 * inflates the layout when the parent returns no view. onViewCreated fires onViewChanged, which
 * finds the RecyclerView and calls setupRecyclerView. newBuilder returns a builder whose build
 * sets the collected arguments on a new instance.
 */
package set.felll.ovaries.offemale.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import set.felll.ovaries.offemale.R;

public final class EmojiGridFragment extends EmojiPickerDialog implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle bundle) {
        // Swaps in this fragment's notifier so the registration below lands on it, then restores
        // the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int id) {
        // Outside the view's lifetime contentView is null, so every lookup returns null.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        contentView = super.onCreateView(inflater, group, bundle);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.frament_emoji_grid, group, false);
        }
        return contentView;
    }

    @Override
    public final void onDestroyView() {
        // Cleared before super.onDestroyView, so lookups made during teardown already return null.
        contentView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static EmojiGridFragment.EmojiGridFragmentBuilder newBuilder() {
        return new EmojiGridFragment.EmojiGridFragmentBuilder();
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // recyclerView must be assigned before setupRecyclerView, which uses it right away.
        recyclerView = (RecyclerView) hasViews.findViewById(R.id.recycler_view);
        setupRecyclerView();
    }

    public static final class EmojiGridFragmentBuilder
            extends FragmentBuilder<EmojiGridFragment.EmojiGridFragmentBuilder, EmojiPickerDialog> {
        /**
         * The fragment is built as this subclass but returned as EmojiPickerDialog.
         */
        public final EmojiPickerDialog build() {
            EmojiGridFragment fragment = new EmojiGridFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
