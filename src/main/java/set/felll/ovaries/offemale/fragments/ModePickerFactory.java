/*
 * Concrete mood dialog. Its view creation binds the recycler view that MoodPickerDialog leaves
 * unset and then fills it, and its builder makes instances carrying the builder's arguments.
 */
package set.felll.ovaries.offemale.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;

import set.felll.ovaries.offemale.R;

/**
 * The bound mood picker: inflates the list layout, binds its recycler view and fills it.
 */
public final class ModePickerFactory extends MoodPickerDialog {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.frament_emoji_grid, group, false);
        // Must be bound before setupRecyclerView, which dereferences it.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        setupRecyclerView();
        return view;
    }

    public static Builder_ builder() {
        return new Builder_();
    }

    public static final class Builder_ extends FragmentBuilder<Builder_, MoodPickerDialog> {
        /**
         * Returns the base type, so callers deal only with MoodPickerDialog.
         */
        public final MoodPickerDialog build() {
            ModePickerFactory fragment = new ModePickerFactory();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
