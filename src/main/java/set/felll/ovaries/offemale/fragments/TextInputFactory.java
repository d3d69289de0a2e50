/*
 * Concrete text dialog. Its view creation binds the textInput that TextInputFragment leaves unset,
 * then wires the confirm view through setupTextInput; the builder makes instances carrying the
 * builder's arguments.
 */
package set.felll.ovaries.offemale.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.androidannotations.api.builder.FragmentBuilder;

import set.felll.ovaries.offemale.R;

/**
 * The bound text dialog: inflates its layout and binds the field and the confirm button.
 */
public final class TextInputFactory extends TextInputFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.dialog_text_input, group, false);
        // Must be bound before setupTextInput, which writes into it.
        textInput = (EditText) view.findViewById(R.id.text_input);
        setupTextInput(view.findViewById(R.id.confirm));
        return view;
    }

    public static Builder_ builder() {
        return new Builder_();
    }

    public static final class Builder_ extends FragmentBuilder<Builder_, TextInputFragment> {
        /**
         * Returns the base type, so callers use only TextInputFragment.
         */
        public final TextInputFragment build() {
            TextInputFactory fragment = new TextInputFactory();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
