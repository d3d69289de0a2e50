/*
 * Horizontal number wheel offering 20 to 45 days, set up like AvgDayPicker but with no change
 * listener, so selecting a value has no effect within this class.
 */
package set.felll.ovaries.offemale.views;

import android.content.Context;
import android.util.AttributeSet;

import antistatic.spinnerwheel.WheelHorizontalView;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import set.felll.ovaries.offemale.R;

/**
 * Day picker for cycle length
 */
public class CalcAvgDayPicker extends WheelHorizontalView {

  /**
   * Package-private, so code in this package can reach the adapter's items.
   */
  NumericWheelAdapter adapter;

  public CalcAvgDayPicker(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setupAdapter();
  }

  public CalcAvgDayPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupAdapter();
  }

  public CalcAvgDayPicker(Context context) {
    super(context);
    setupAdapter();
  }

  /**
   * Same bounds and layout as AvgDayPicker, but nothing here writes the chosen value to
   * AppState.prefs.
   */
  private void setupAdapter() {
    adapter = new NumericWheelAdapter(getContext(), 20, 45);
    adapter.setItemResource(R.layout.wheel_text_centered_dark_back);
    adapter.setItemTextResource(R.id.text);
    setViewAdapter(adapter);
    // Index 9 makes 29 the first value shown.
    setCurrentItem(9);
  }
}
