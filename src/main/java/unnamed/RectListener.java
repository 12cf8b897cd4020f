/*
 * Callback notified with a changed rectangle, which may be null.
 */
package unnamed;

import android.graphics.RectF;

import androidx.annotation.Nullable;

public interface RectListener {
    void onRectChanged(@Nullable RectF rect);
}
