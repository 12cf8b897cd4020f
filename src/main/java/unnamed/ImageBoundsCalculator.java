package unnamed;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.State;
import com.alexvasilkov.gestures.utils.GravityUtils;
import com.alexvasilkov.gestures.utils.MathUtils;

/**
 * Helper class that calculates image bounds according to current settings.
 */
public class ImageBoundsCalculator {

    // Reusable objects
    private static final Matrix scratchMatrix = new Matrix();
    /**
     * Shared by every instance and reused across calls, so no two calls may run at the same time;
     * values held here never outlive one method call.
     */
    private static final float[] scratchPoints = new float[2];
    private static final Point scratchPoint = new Point();
    private static final Rect scratchRect = new Rect();
    private static final RectF scratchRectF = new RectF();


    private final Settings settings;

    /**
     * Kept in the unrotated coordinate system; copyBoundsTo and clampPoint apply the rotation
     * around the pivot when reading it.
     */
    private final RectF contentBounds = new RectF();

    // Pivot rotation settings
    private float rotation, pivotX, pivotY;


    public ImageBoundsCalculator(Settings settings) {
        this.settings = settings;
    }

    /**
     * Computes bounds for the INSIDE bounds type: on each axis the box may move within the image,
     * or the image within the box when the image is smaller than the box.
     */
    private void alignInside(final RectF image, final Rect box) {
        // Image 100 wide in a 300 box gives left = image.left - 200 and right = image.left. Image
        // 500 wide in a 300 box gives left = image.left and right = image.right - 300.
        if (image.width() < box.width()) {
            contentBounds.left = image.left - (box.width() - image.width());
            contentBounds.right = image.left;
        } else {
            contentBounds.left = image.left;
            contentBounds.right = image.right - box.width();
        }

        if (image.height() < box.height()) {
            contentBounds.top = image.top - (box.height() - image.height());
            contentBounds.bottom = image.top;
        } else {
            contentBounds.top = image.top;
            contentBounds.bottom = image.bottom - box.height();
        }
    }

    /**
     * Computes bounds for the NORMAL bounds type: on each axis where the image is not smaller
     * than the box, the bounds collapse to the box position.
     */
    private void alignStart(final RectF image, final Rect box) {
        if (image.width() < box.width()) {
            contentBounds.left = image.left - (box.width() - image.width());
            contentBounds.right = image.left;
        } else {
            // Left and right are equal, so the box cannot move on this axis.
            contentBounds.left = contentBounds.right = box.left;
        }

        if (image.height() < box.height()) {
            contentBounds.top = image.top - (box.height() - image.height());
            contentBounds.bottom = image.top;
        } else {
            contentBounds.top = contentBounds.bottom = box.top;
        }
    }

    /**
     * Computes bounds for the OUTSIDE bounds type: the box may move anywhere as long as it
     * overlaps the image.
     */
    private void alignOutside(final RectF image, final Rect box) {
        // Box 300 wide, image spanning 0..500: the box left may range from -300 to 500.
        contentBounds.left = image.left - box.width();
        contentBounds.right = image.right;
        contentBounds.top = image.top - box.height();
        contentBounds.bottom = image.bottom;
    }

    /**
     * Computes bounds for the PIVOT bounds type: the box must contain the gravity point,
     * taking the current rotation into account.
     */
    private void alignPivot(final Rect box) {
        GravityUtils.getDefaultPivot(settings, scratchPoint);
        scratchPoints[0] = scratchPoint.x;
        scratchPoints[1] = scratchPoint.y;

        if (!State.equals(rotation, 0f)) {
            // Moves the gravity point into the unrotated system that contentBounds uses.
            scratchMatrix.setRotate(-rotation, pivotX, pivotY);
            scratchMatrix.mapPoints(scratchPoints);
        }

        contentBounds.left = scratchPoints[0] - box.width();
        contentBounds.right = scratchPoints[0];
        contentBounds.top = scratchPoints[1] - box.height();
        contentBounds.bottom = scratchPoints[1];
    }

    /**
     * Extends current bounds by taking care of rotation: if we rotate back to up position,
     * bounds will be extended to contain given point.
     */
    public void extendBounds(final float x, final float y) {
        scratchPoints[0] = x;
        scratchPoints[1] = y;

        if (rotation != 0f) {
            scratchMatrix.setRotate(-rotation, pivotX, pivotY);
            scratchMatrix.mapPoints(scratchPoints);
        }

        // Only grows the bounds; the point is added after undoing the rotation.
        contentBounds.union(scratchPoints[0], scratchPoints[1]);
    }

    /**
     * Takes care of current rotation: if it is not zero, bounds will be rotated around pivot by given angle.
     */
    public void copyBoundsTo(final RectF destination) {
        if (rotation == 0f) {
            destination.set(contentBounds);
        } else {
            scratchMatrix.setRotate(rotation, pivotX, pivotY);
            // mapRect yields the axis-aligned box around the rotated rect, so a rotated result is
            // larger than contentBounds.
            scratchMatrix.mapRect(destination, contentBounds);
        }
    }

    /**
     * Clamp point into current bounds (taking rotation into account).
     */
    public void clampPoint(final float x, final float y, final float marginX, final float marginY,
                           final PointF destination) {
        // Margins widen the bounds on each side before clamping. The point is clamped in the
        // unrotated system and then rotated back.
        scratchPoints[0] = x;
        scratchPoints[1] = y;

        // Step 1: getting coordinates into unrotated system
        if (rotation != 0f) {
            scratchMatrix.setRotate(-rotation, pivotX, pivotY);
            scratchMatrix.mapPoints(scratchPoints);
        }

        // Step 2: clamping point
        scratchPoints[0] = MathUtils.restrict(scratchPoints[0], contentBounds.left - marginX, contentBounds.right + marginX);
        scratchPoints[1] = MathUtils.restrict(scratchPoints[1], contentBounds.top - marginY, contentBounds.bottom + marginY);

        // Step 3: getting coordinate back into rotated system
        if (rotation != 0f) {
            scratchMatrix.setRotate(rotation, pivotX, pivotY);
            scratchMatrix.mapPoints(scratchPoints);
        }

        destination.set(scratchPoints[0], scratchPoints[1]);
    }

    /**
     * Clamp point into current bounds (taking rotation into account).
     */
    public void clampPointNoMargin(final float x, final float y, final PointF destination) {
        clampPoint(x, y, 0f, 0f, destination);
    }

    public ImageBoundsCalculator updateBounds(final State transform) {
        final RectF image = scratchRectF;
        final Rect box = scratchRect;
        // Fills scratchRect, the same object as box. The next line copies it into image.
        GravityUtils.getMovementAreaPosition(settings, scratchRect);
        image.set(box);

        // Only the OUTSIDE fit keeps a rotation; every other fit resets the rotation and pivot to
        // 0.
        if (settings.getFitMethod() == Settings.Fit.OUTSIDE) {
            // Calculating real rotation and pivot point for rotated content
            rotation = transform.getRotation();

            // We are rotating image around the center of box, so this center will be the pivot
            pivotX = image.centerX();
            pivotY = image.centerY();

            if (!State.equals(rotation, 0f)) {
                scratchMatrix.setRotate(-rotation, pivotX, pivotY);
                // Replaces image with the bounding box of the box rotated back.
                scratchMatrix.mapRect(image);
            }

        } else {
            // Other Fit types don't use rotation here
            rotation = 0f;
            pivotX = pivotY = 0f;
        }

        // Reuses scratchMatrix, discarding the rotation set above.
        final Matrix matrix = scratchMatrix;
        transform.get(matrix);

        // The rotation is applied after the transform, so the box is laid out without it.
        if (!State.equals(rotation, 0f)) {
            // Undoing the rotation so the box is laid out in the unrotated system
            matrix.postRotate(-rotation, pivotX, pivotY);
        }

        GravityUtils.getImagePosition(matrix, settings, box);

        switch (settings.getBoundsType()) {
            case PIVOT: alignPivot(box); break;
            case NORMAL: alignStart(image, box); break;
            case INSIDE: alignInside(image, box); break;
            case OUTSIDE: alignOutside(image, box); break;
            // Any other bounds type gets very large bounds, which leaves movement effectively
            // unrestricted.
            default: contentBounds.set(-5.368709E08F, -5.368709E08F, 5.368709E08F, 5.368709E08F); break;
        }

        if (settings.getFitMethod() != Settings.Fit.OUTSIDE) {
            // Offsetting bounds by the distance between the transformed origin and the image's top-left point
            transform.get(matrix);
            image.set(0, 0, settings.getImageW(), settings.getImageH());
            matrix.mapRect(image);
            // Reset because alignPivot may have left the gravity point here.
            scratchPoints[0] = scratchPoints[1] = 0f;
            matrix.mapPoints(scratchPoints);
            // Zero whenever the mapped origin is the top-left corner of the mapped image.
            contentBounds.offset(scratchPoints[0] - image.left, scratchPoints[1] - image.top);
        }

        return this;
    }

}
