/*
 * Draws a debug overlay over a view that is both a gesture view and an animator view. It outlines
 * the viewport in gray, the movement area in green, the image in its own transformed coordinates
 * in yellow, and the image's mapped bounds in red. It then draws a label centred on the movement
 * area. When the position animator is at rest, the label shows the controller's state source, read
 * by reflection; while the animator runs, it shows the enter or exit percentage. Every call shares
 * the same static Paint, RectF, Rect and Matrix scratch objects.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.State;
import com.alexvasilkov.gestures.animation.ViewPositionAnimator;
import com.alexvasilkov.gestures.internal.UnitsUtils;
import com.alexvasilkov.gestures.utils.GravityUtils;
import com.alexvasilkov.gestures.views.interfaces.AnimatorView;
import com.alexvasilkov.gestures.views.interfaces.GestureView;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Helper methods for drawing debug overlays for image views
 */
public class GestureDebugDrawer {

    private static final float STROKE_WIDTH = 2f;
    private static final float TEXT_SIZE = 16f;

    /**
     * Scratch objects shared by every draw step. Each step overwrites them, so rect and tmpRect
     * only hold what was set just before they are used.
     */
    private static final Paint paint = new Paint();
    private static final RectF rect = new RectF();
    private static final Rect tmpRect = new Rect();
    private static final Matrix matrix = new Matrix();

    /**
     * Cached handle to the controller's private state source field. It stays null after a failed
     * lookup, so the lookup is retried on the next call.
     */
    private static Field stateField;

    private GestureDebugDrawer() {
    }

    public static void draw(View view, Canvas canvas) {
        // The view must implement both GestureView and AnimatorView, or these casts throw.
        GestureController controller = ((GestureView) view).getController();
        ViewPositionAnimator anim = ((AnimatorView) view).getPositionAnimator();

        Settings settings = controller.getSettings();

        Context context = view.getContext();
        float strokeWidth = UnitsUtils.toPixels(context, STROKE_WIDTH);
        float textSize = UnitsUtils.toPixels(context, TEXT_SIZE);

        canvas.save();
        // Everything below is drawn relative to the padded content corner. The restore at the end
        // of draw undoes this translate.
        canvas.translate(view.getPaddingLeft(), view.getPaddingTop());


        // viewport: gray
        rect.set(0, 0, settings.getViewportW(), settings.getViewportH());
        drawFrame(canvas, rect, Color.GRAY, strokeWidth);

        // movement area: green
        GravityUtils.getMovementAreaPosition(settings, tmpRect);
        rect.set(tmpRect);
        drawFrame(canvas, rect, Color.GREEN, strokeWidth);


        // image in its own coordinates: yellow
        final State position = controller.getState();
        position.get(matrix);

        canvas.save();
        canvas.concat(matrix);

        rect.set(0, 0, settings.getImageW(), settings.getImageH());
        // The canvas is already scaled by the state matrix, so the stroke is divided by zoom to
        // keep the on-screen line roughly strokeWidth wide. For example, a 4px stroke at zoom 2 is
        // drawn as 2 units, which the matrix scales back to about 4px.
        drawFrame(canvas, rect, Color.YELLOW, strokeWidth / controller.getState().getZoom());

        canvas.restore();


        // mapped image bounds: red
        rect.set(0, 0, settings.getImageW(), settings.getImageH());
        // The red frame uses the plain canvas with a rectangle mapped through the state matrix, so
        // its stroke is not scaled.
        controller.getState().get(matrix);
        matrix.mapRect(rect);

        drawFrame(canvas, rect, Color.RED, strokeWidth);


        // state
        float state = anim.getPosition();

        // A position of 1 means fully entered, and 0 while leaving means the exit has finished; in
        // both cases nothing is animating. A position of 0 while not leaving draws no label.
        if (state == 1f || (state == 0f && anim.isLeaving())) {
            // Not animating - display the gesture state source
            GestureController.StateSource source = getStateSource(controller);
            drawLabel(canvas, settings, source.name(), Color.CYAN, textSize);
            if (source != GestureController.StateSource.NONE) {
                // While a gesture or animation is the state source, a redraw is requested so the
                // overlay keeps tracking each frame.
                view.invalidate();
            }

        } else if (state > 0f) {
            // Animating - display enter/exit progress
            String mode = anim.isLeaving() ? "EXIT" : "ENTER";
            // For example, leaving at position 0.25 gives "EXIT 25%".
            String text = String.format(Locale.US, "%s %.0f%%", mode, state * 100);
            drawLabel(canvas, settings, text, Color.MAGENTA, textSize);
        }

        canvas.restore();
    }

    private static void drawFrame(Canvas canvas, RectF bounds, int color, float strokeWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Insets by half the stroke so the stroke, which is centred on the edge, stays inside the
        // frame. It changes the shared rect, which every caller passes in as bounds.
        rect.inset(strokeWidth * 0.5f, strokeWidth * 0.5f);

        paint.setColor(color);
        canvas.drawRect(bounds, paint);
    }

    private static void drawLabel(Canvas canvas, Settings settings, String text, int color,
                                  float textSize) {
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextAlign(Paint.Align.CENTER);

        float padding = textSize * 0.5f;
        int length = text.length();

        paint.getTextBounds(text, 0, length, tmpRect);
        rect.set(tmpRect);
        // Centres the measured text box on the origin, moves it to the movement area's centre,
        // then grows it by padding on each side. For example, a 32px text size gives 16px of
        // padding and corner radius.
        rect.offset(-rect.centerX(), -rect.centerY());

        GravityUtils.getMovementAreaPosition(settings, tmpRect);
        rect.offset(tmpRect.centerX(), tmpRect.centerY());
        rect.inset(-padding, -padding);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rect, padding, padding, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRoundRect(rect, padding, padding, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawText(text, rect.centerX(), rect.bottom - padding, paint);
    }

    /**
     * Any lookup or read failure ends in NONE, so the label never throws.
     */
    private static GestureController.StateSource getStateSource(GestureController controller) {
        if (stateField == null) {
            try {
                //noinspection JavaReflectionMemberAccess
                stateField = GestureController.class.getDeclaredField("stateSource");
                stateField.setAccessible(true);
            } catch (Exception ignored) {
            }
        }

        if (stateField != null) {
            try {
                return (GestureController.StateSource) stateField.get(controller);
            } catch (Exception ignored) {
            }
        }

        return GestureController.StateSource.NONE;
    }

}
