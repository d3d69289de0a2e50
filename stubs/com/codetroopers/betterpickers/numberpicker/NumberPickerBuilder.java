// Stand-in for the number picker library: the builder that sets up and shows its number dialog (b_2).
package com.codetroopers.betterpickers.numberpicker;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NumberPickerBuilder {

    private FragmentManager manager;
    private int styleResId;
    private int signVisibility = View.VISIBLE;
    private BigDecimal minNumber;
    private BigDecimal maxNumber;
    private String labelText;
    private final List<b_2.b_3> handlers = new ArrayList<b_2.b_3>();

    public NumberPickerBuilder setFragmentManager(FragmentManager manager) {
        this.manager = manager;
        return this;
    }

    public NumberPickerBuilder setStyleResId(int styleResId) {
        this.styleResId = styleResId;
        return this;
    }

    /** The visibility (View.VISIBLE, INVISIBLE or GONE) of the sign key: hidden, only positive numbers are typed. */
    public NumberPickerBuilder b(int visibility) {
        signVisibility = visibility;
        return this;
    }

    public NumberPickerBuilder setMinNumber(BigDecimal minNumber) {
        this.minNumber = minNumber;
        return this;
    }

    public NumberPickerBuilder setMaxNumber(BigDecimal maxNumber) {
        this.maxNumber = maxNumber;
        return this;
    }

    public NumberPickerBuilder setLabelText(String labelText) {
        this.labelText = labelText;
        return this;
    }

    public NumberPickerBuilder addNumberPickerDialogHandler(b_2.b_3 handler) {
        handlers.add(handler);
        return this;
    }

    /** Shows the dialog under the tag b_2.TAG. */
    public void show() {
        b_2 dialog = b_2.newInstance(minNumber, maxNumber, labelText, signVisibility);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, styleResId);
        dialog.handlers.addAll(handlers);
        dialog.show(manager, b_2.TAG);
    }
}
