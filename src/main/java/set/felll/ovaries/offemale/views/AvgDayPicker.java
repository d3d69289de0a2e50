/*
 * Horizontal number wheel for cycle length that writes each newly selected value to the
 * cycleLength preference in AppState.prefs. All three constructors run the same setup.
 */
package set.felll.ovaries.offemale.views;

import android.content.Context;
import android.util.AttributeSet;

import antistatic.spinnerwheel.WheelHorizontalView;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;
import antistatic.spinnerwheel.OnWheelChangedListener;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.app.AppState;

public class AvgDayPicker extends WheelHorizontalView implements OnWheelChangedListener {

  NumericWheelAdapter adapter;

  public AvgDayPicker(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setupAdapter();
  }

  public AvgDayPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupAdapter();
  }

  public AvgDayPicker(Context context) {
    super(context);
    setupAdapter();
  }

  private void setupAdapter() {
    // Values 20 to 45 inclusive, so item index i shows 20 + i.
    adapter = new NumericWheelAdapter(getContext(), 20, 45);
    adapter.setItemResource(R.layout.wheel_text_centered_dark_back);
    adapter.setItemTextResource(R.id.text);
    setViewAdapter(adapter);
    // Index 9 shows 29; the listener is added after this, so the default is not written to the
    // preference.
    setCurrentItem(9);
    addChangingListener(this);
  }

  @Override
  public final void onChanged(int i) {
    // Update app config with the new value
    int cycle = Integer.valueOf(String.valueOf(adapter.getItemText(i)));
    AppState.prefs.cycleLength().put(cycle);
  }
}
