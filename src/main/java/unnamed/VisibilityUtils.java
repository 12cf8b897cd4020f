package unnamed;

import android.view.View;

/**
 * The visibility a bound boolean stands for.
 */
public final class VisibilityUtils {

    private VisibilityUtils() {
    }

    public static int toVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }
}
