/*
 * Stateless static helpers: dp-to-pixel conversion, joining items with a delimiter, detecting
 * Samsung devices on Android 5.0 or 5.1, and parsing a separated string into integers.
 */
package set.felll.ovaries.offemale.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class AppUtils {

  /**
   * Scales by the display density and truncates, e.g. 25 dp at density 1.5 gives 37.5, returned as
   * 37.
   */
  public static int dpToPx(Context ctx, int dp){
    Resources r = ctx.getResources();
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
  }

  public static String join(String delimiter, Iterable<? extends Object> iterable) {
    String result = "";
    // Null or empty input gives an empty string; the check takes its own iterator, so the iterable
    // must be iterable twice. join(",", [1, 2, 3]) gives "1,2,3".
    if (iterable != null && iterable.iterator().hasNext()) {
      Iterator<? extends Object> iterator = iterable.iterator();
      StringBuilder builder = new StringBuilder();
      builder.append(iterator.next());
      while (iterator.hasNext()) {
        builder.append(delimiter).append(iterator.next());
      }
      result = builder.toString();
    }
    return result;
  }

  public static boolean isSamsungLollipop() {
    // True only for API levels 21 and 22.
    return Build.MANUFACTURER.equalsIgnoreCase("samsung") && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1);
  }

  public static List<Integer> parseIntList(String value, String separator) {
    List<Integer> parsedIntList = new LinkedList<Integer>();
    if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(separator)) {
      // Pattern.quote makes the separator literal, so "." or "|" split as written; split drops
      // trailing empty tokens.
      String[] split = value.split(Pattern.quote(separator));
      for (int i = 0; i < split.length; i++) {
        try {
          int num = Integer.parseInt(split[i]);
          parsedIntList.add(num);
        } catch (NumberFormatException nfe) {
          nfe.printStackTrace();
        }
      }
    }
    return parsedIntList;
  }
}
