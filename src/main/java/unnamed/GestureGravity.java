package unnamed;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.State;

/**
 * Helper methods for computing and applying gravity rules to image coordinates
 */
public class GestureGravity {

    /**
     * Shared scratch objects make these methods unsafe to call from several threads at once.
     */
    private static final Matrix matrix = new Matrix();
    private static final RectF rect = new RectF();
    private static final Rect tmpRect = new Rect();
    private static final Rect boundsRect = new Rect();

    private GestureGravity() {
    }

    /**
     * Writes the gravity point of the movement area into the given point.
     */
    public static void getGravityPosition(Settings settings, Point outPos) {
        // Must be a different object from tmpRect, which computeBounds writes into.
        Rect bounds = boundsRect;
        computeBounds(settings, bounds);

        int gravity = settings.getGravity();
        // Applying a zero size yields the gravity point itself. CENTER on 0,0,100,200 gives
        // 50,100.
        Gravity.apply(gravity, 0, 0, bounds, tmpRect);
        outPos.set(tmpRect.left, tmpRect.top);
    }

    /**
     * Places the image, mapped by the given matrix, inside the viewport according to the gravity
     * from the given settings.
     */
    public static void layoutWithMatrix(Matrix matrix, Settings settings, Rect outRect) {
        RectF imageRect = rect;
        imageRect.set(0, 0, settings.getImageW(), settings.getImageH());

        matrix.mapRect(imageRect);
        // Rounded because Gravity.apply takes whole pixels.
        int imageW = Math.round(imageRect.width());
        int imageH = Math.round(imageRect.height());

        Rect bounds = tmpRect;
        bounds.set(0, 0, settings.getViewportW(), settings.getViewportH());

        final int gravity = settings.getGravity();
        Gravity.apply(gravity, imageW, imageH, bounds, outRect);
    }

    /**
     * Same as {@link #layoutWithMatrix}, using the matrix of the given state.
     */
    public static void layoutWithTransform(State position, Settings settings, Rect outRect) {
        // Uses the class matrix. layoutWithMatrix only touches rect and tmpRect, so the two do not
        // clash.
        Matrix matrix = GestureGravity.matrix;
        position.get(matrix);
        layoutWithMatrix(matrix, settings, outRect);
    }

    /**
     * Places the movement area inside the viewport according to gravity rules.
     */
    public static void computeBounds(Settings settings, Rect outBounds) {
        Rect bounds = tmpRect;
        bounds.set(0, 0, settings.getViewportW(), settings.getViewportH());

        int gravity = settings.getGravity();
        int w = settings.getMovementAreaW();
        int h = settings.getMovementAreaH();

        Gravity.apply(gravity, w, h, bounds, outBounds);
    }

}
