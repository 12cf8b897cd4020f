/*
 * Converts dp values to pixels with the display metrics of the given context's resources.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public class DimenUtils {

    private DimenUtils() {
    }

    /** Density-independent pixels to pixels on this screen. */
    public static float dpToPx(float dp, Context context) {
        // The result is not rounded; for example, 8 dp at density 2.0 gives 16.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
