/*
 * Concrete cycle-dates screen that connects CycleDatesListFragment to its layout through the
 * AndroidAnnotations view-notifier sequence. onCreate registers this fragment as a listener on its
 * own notifier. onCreateView inflates screen_cycle_dates_listview when the superclass returns no
 * view. onViewCreated then fires onViewChanged, which finds the list and binds the adapter that
 * the parent built in onCreate.
 */
package set.felll.ovaries.offemale.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import set.felll.ovaries.offemale.R;

public final class CycleDatesFragment extends CycleDatesListFragment implements HasViews, OnViewChangedListener {
	private View contentView;
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle bundle) {
		// Registration goes to whichever notifier is current, so this one is swapped in first. The
		// previous notifier is restored after super.onCreate, so other components keep their own.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(bundle);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public final View findViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, because lookups go only
		// through the fragment's own content view.
		return contentView == null ? null : contentView.findViewById(id);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		contentView = super.onCreateView(inflater, group, bundle);
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.screen_cycle_dates_listview, group, false);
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

	@Override
	public final void onViewChanged(HasViews hasViews) {
		// Runs after super.onCreate has created cycleAdapter, so bindAdapter has an adapter to set
		// on the list.
		cycleList = (ListView) hasViews.findViewById(R.id.cycle_list);
		bindAdapter();
	}

	public static final class CycleDatesFragmentBuilder
			extends FragmentBuilder<CycleDatesFragment.CycleDatesFragmentBuilder, CycleDatesListFragment> {
		/**
		 * Returns the parent type, so callers depend only on CycleDatesListFragment.
		 */
		public final CycleDatesListFragment build() {
			CycleDatesFragment fragment = new CycleDatesFragment();
			fragment.setArguments(args);
			return fragment;
		}
	}
}
