/*
 * Keeps the Context given to its constructor in a protected field; nothing more.
 */
package set.felll.ovaries.offemale.utils;

import android.content.Context;

public class TimeAgo {
    protected Context context;

    public TimeAgo(final Context context) {
        this.context = context;
    }
}
