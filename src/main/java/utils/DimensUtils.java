/*
 * Converts density-independent pixels to whole pixels, rounding to the nearest.
 */
package utils;

import android.content.Context;

public class DimensUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
