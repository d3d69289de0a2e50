// Stand-in for the app's number picker library: an android.widget.NumberPicker with short names and labels for values from 1 up.
package newline.customnum;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {

    private String[] labels;

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the minimum. */
    public void b(int min) {
        setDisplayedValues(null);
        setMinValue(min);
        showLabels();
    }

    /** Sets the maximum. */
    public void c(int max) {
        setDisplayedValues(null);
        setMaxValue(max);
        showLabels();
    }

    /** Sets the value. */
    public void a(int value) {
        setValue(value);
    }

    /** Reads the value. */
    public int b() {
        return getValue();
    }

    /** Labels the values from 1 up: labels[k] is shown for the value k + 1. */
    public void a(String[] labels) {
        this.labels = labels;
        setDisplayedValues(null);
        showLabels();
    }

    public void a(final f listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                listener.a(NumberPicker.this, newVal);
            }
        });
    }

    /** Whether the wheel wraps around from the maximum to the minimum. */
    public void a(boolean wrap) {
        setWrapSelectorWheel(wrap);
    }

    // The platform picker shows displayedValues[value - min], so it gets the slice for min..max;
    // a value without a label shows its number.
    private void showLabels() {
        if (labels == null || getMaxValue() < getMinValue()) {
            return;
        }
        int min = getMinValue();
        String[] shown = new String[getMaxValue() - min + 1];
        for (int i = 0; i < shown.length; i++) {
            int value = min + i;
            shown[i] = value >= 1 && value <= labels.length ? labels[value - 1] : String.valueOf(value);
        }
        setDisplayedValues(shown);
    }

    /** Told of the value a user picks. */
    public interface f {
        void a(NumberPicker picker, int newValue);
    }
}
