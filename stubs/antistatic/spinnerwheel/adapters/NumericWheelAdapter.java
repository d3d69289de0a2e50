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

    /** The layout of an item. */
    public void setItemResource(int layoutId) {
        itemLayoutId = layoutId;
    }

    /** The id of the text view in the item layout. */
    public void setItemTextResource(int textViewId) {
        itemTextId = textViewId;
    }

    /** The items' text colour. */
    public void setTextColor(int color) {
        textColor = color;
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    /** The number at index. */
    public CharSequence getItemText(int index) {
        return String.valueOf(min + index);
    }

    /** Shows the item at index in view, made first when view is null. */
    public View getItem(int index, View view, ViewGroup parent) {
        // There is no range check here: the library's adapter gives null for an index outside its
        // items, while this one shows min + index.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        }
        TextView text = (TextView) view.findViewById(itemTextId);
        text.setText(getItemText(index));
        if (textColor != null) {
            text.setTextColor(textColor);
        }
        return view;
    }
}
