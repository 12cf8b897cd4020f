/*
 * Adapter over OverlayListener that leaves the color-change and overlay-bounds callbacks abstract,
 * so subclasses must implement both.
 */
package unnamed;

import android.graphics.Rect;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public abstract class OverlayCallback implements OverlayListener {
    public abstract void onColorChanged(@ColorInt int color);
    public abstract void onBoundsChanged(@NonNull Overlay overlay, boolean visible, @NonNull Rect bounds);
}
