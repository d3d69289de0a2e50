// Stand-in for the spinner wheel library: the adapter of a wheel holding the whole numbers min..max.
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NumericWheelAdapter {

    private final Context context;
    private final int min;
    private final int max;

    private int itemLayoutId;
    private int itemTextId;
    private Integer textColor;

    public NumericWheelAdapter(Context context, int min, int max) {
        this.context = context;
        this.min = min;
        this.max = max;
    }

    /** The layout of an item; without one an item is a plain TextView. */
    public void b(int layoutId) {
        itemLayoutId = layoutId;
    }

    /** The id of the text view in the item layout; without one the layout's root is the text view. */
    public void c(int textViewId) {
        itemTextId = textViewId;
    }

    /** The items' text colour. */
    public void a(int color) {
        textColor = color;
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    /** The number at index, or null outside the range. */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return String.valueOf(min + index);
    }

    /** Shows the item at index in view, made first when view is null. */
    public View getItem(int index, View view, ViewGroup parent) {
        if (view == null) {
            view = itemLayoutId != 0
                    ? LayoutInflater.from(context).inflate(itemLayoutId, parent, false)
                    : new TextView(context);
        }
        TextView text = (TextView) (itemTextId != 0 ? view.findViewById(itemTextId) : view);
        text.setText(getItemText(index));
        if (textColor != null) {
            text.setTextColor(textColor);
        }
        return view;
    }
}
