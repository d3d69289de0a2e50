// Stand-in for the app's number picker library: an android.widget.NumberPicker with labels for values from 1 up.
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

    @Override
    public void setMinValue(int min) {
        setDisplayedValues(null);
        super.setMinValue(min);
        showLabels();
    }

    @Override
    public void setMaxValue(int max) {
        setDisplayedValues(null);
        super.setMaxValue(max);
        showLabels();
    }

    /** Labels the values from 1 up: labels[k] is shown for the value k + 1. */
    public void setLabels(String[] labels) {
        this.labels = labels;
        setDisplayedValues(null);
        showLabels();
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
}
