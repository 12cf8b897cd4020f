package unnamed;

import android.graphics.RectF;

import androidx.annotation.Nullable;

/**
 * The rect may be null, so implementations must check it.
 */
public interface RectChangeListener {

    /**
     * Called with the current rect and its rotation.
     *
     * @param rect      Current rect or null
     * @param rotation  Current rotation of the rect
     */
    void onRectChanged(@Nullable RectF rect, float rotation);

}
