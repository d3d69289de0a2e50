// Stand-in for the spinner wheel library: a horizontal number wheel, the picked item between a "‹" and a "›" that step it.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

/**
 * Children, left to right: the "‹" button (previous item), the picked item's view, the "›" button
 * (next item).
 */
public class WheelHorizontalView extends LinearLayout {

    private final TextView previous;
    private final TextView next;
    private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

    private NumericWheelAdapter adapter;
    private View itemView;
    private int currentItem;

    public WheelHorizontalView(Context context) {
        this(context, null);
    }

    public WheelHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Keeps "‹" on the left in right-to-left layouts too.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);

        previous = arrow("‹");
        next = arrow("›");
        OnClickListener step = new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(v == previous ? currentItem - 1 : currentItem + 1);
            }
        };
        previous.setOnClickListener(step);
        next.setOnClickListener(step);
        addView(previous);
        addView(next);
    }

    private TextView arrow(String text) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setTextSize(24);
        arrow.setPadding(24, 0, 24, 0);
        return arrow;
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        if (itemView != null) {
            removeView(itemView);
            itemView = null;
        }
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        showItem();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Picks the item at index, kept within the adapter's items; every listener hears of a change.
     */
    public void setCurrentItem(int index) {
        if (adapter != null) {
            // The library's wheel, when not cyclic, ignores an index outside its items, while this
            // stub clamps it to the first or last item.
            index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        }
        if (index == currentItem) {
            return;
        }
        currentItem = index;
        showItem();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
            // The library's listener also gets the wheel and the old item; this one hears only the
            // new index.
            listener.onChanged(index);
        }
    }

    private void showItem() {
        if (adapter == null) {
            return;
        }
        View view = adapter.getItem(currentItem, itemView, this);
        if (view != itemView) {
            itemView = view;
            addView(view, 1);
        }
        previous.setEnabled(currentItem > 0);
        next.setEnabled(currentItem < adapter.getItemsCount() - 1);
    }
}
