/*
 * Shows a horizontal wheel of the numbers 1 to 12 and writes each newly chosen number into the
 * periodLength preference.
 */
package set.felll.ovaries.offemale.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import antistatic.spinnerwheel.WheelHorizontalView;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;
import antistatic.spinnerwheel.OnWheelChangedListener;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.app.AppState;

public class MensDayPicker extends WheelHorizontalView implements OnWheelChangedListener {

    NumericWheelAdapter adapter;

    public MensDayPicker(Context context) {
        super(context);
        setupWheel();
    }

    public MensDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWheel();
    }

    public MensDayPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWheel();
    }

    private void setupWheel(){
        adapter = new NumericWheelAdapter(getContext(), 1, 12);
        adapter.setItemResource(R.layout.wheel_text_centered_dark_back);
        adapter.setItemTextResource(R.id.text);
        adapter.setTextColor(Color.WHITE);
        setViewAdapter(adapter);
        // Index 6 is the seventh entry, the value 7. It is set before the listener is added, so
        // this first selection is not written to preferences.
        setCurrentItem(6);
        addChangingListener(this);
    }

    @Override
    public final void onChanged(int currentItem) {
        // Parses the displayed text, so the stored number is the one shown, not the zero-based
        // index.
        String s = String.valueOf(adapter.getItemText(currentItem));
        int newValue = Integer.valueOf(s);
        AppState.prefs.periodLength().put(newValue);
    }
}
