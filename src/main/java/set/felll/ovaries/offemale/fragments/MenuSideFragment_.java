/*
 * Side menu fragment that binds a ListView from view_menu_listview and forwards item taps to
 * handleMenuItem. It follows the same sequence as the other bound fragments: its binder is
 * registered during onCreate, the layout is inflated in onCreateView, and onViewCreated fires
 * onViewChanged. onViewChanged finds the list, sets the click listener and then calls
 * bindMenuAdapter.
 */
package set.felll.ovaries.offemale.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import set.felll.ovaries.offemale.R;

public final class MenuSideFragment_
        extends MenuFragment
        implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registration goes into this fragment's binder only for the duration of super.onCreate,
        // and the previous notifier is restored afterwards.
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
        if (rootView == null) {
            // Inflated only when the superclass supplies no view of its own.
            rootView = inflater.inflate(R.layout.view_menu_listview, container, false);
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
    public final void onViewChanged(final HasViews hasViews) {
        menuList = ((ListView)(hasViews.findViewById(R.id.menu_listview)));
        if (menuList!= null) {
            menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's items must be Strings, because the tapped item is cast to
                    // String and passed on as it is.
                    handleMenuItem(((String) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        // Runs after the click listener has been set.
        bindMenuAdapter();
    }

}
