// Stand-in for the app's widget library: its ViewFlipper, a plain android.widget.ViewFlipper under the name the code and layouts use.
package nl.v;

import android.content.Context;
import android.util.AttributeSet;

/**
 * android.widget.ViewFlipper has no constructor taking a default style, so neither does this one.
 */
public class ViewFlipper extends android.widget.ViewFlipper {

    public ViewFlipper(Context context) {
        super(context);
    }

    public ViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
