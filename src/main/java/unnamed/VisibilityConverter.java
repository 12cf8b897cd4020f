package unnamed;

import android.view.View;

/**
 * Binding conversion of a shown flag to a view visibility.
 */
public final class VisibilityConverter {

    private VisibilityConverter() {
    }

    public static int toVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }
}
