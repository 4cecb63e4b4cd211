/* Stand-in for the picker library lib.picker.core (not served): dp to pixels. */
package lib.picker.core.util;

import android.content.Context;

public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
