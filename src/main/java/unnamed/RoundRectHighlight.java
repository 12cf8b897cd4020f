package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import uk.co.samuelwall.materialtaptargetprompt.extras.PromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptUtils;

/**
 * Implementation of {@link PromptBackground} that draws a round rectangle for highlighting
 * a view.
 *
 * @see PromptBackground
 * @see PromptOptions
 */
public class RoundRectHighlight extends PromptBackground {

    /**
     * Paint instance used to draw the highlight
     */
    public Paint paint;

    /**
     * {@link RectF} containing the bounds for the rectangle if there is no
     * animation performed
     */
    public RectF bounds;

    /**
     * {@link RectF} to be used for the animation
     */
    public RectF combinedBounds;

    /**
     * A point containing the center of the target rectangle, used to calculate the
     * animated rectangle bounds.
     */
    public PointF center;

    /**
     * Alpha value from the color
     */
    public int alpha;

    /**
     * Radius used to draw the shape
     */
    public float radiusX;
    public float radiusY;

    /**
     * Create a {@link PromptBackground} instance that draws a round rectangle that bounds both
     * the target view position and the anchor view position with a margin.
     */
    public RoundRectHighlight() {
        paint = new Paint();
        paint.setAntiAlias(true);
        bounds = new RectF();
        combinedBounds = new RectF();
        center = new PointF();
        //Default
        radiusX = 2 * Resources.getSystem().getDisplayMetrics().density;
        radiusY = radiusX;

    }

    /**
     * Hit testing uses the current animated rectangle, so it matches what is drawn.
     */
    @Override
    public boolean contains(float x, float y) {
        return bounds.contains(x, y);
    }

    /**
     * Alpha scales from the colour's own alpha; for example, 200 at factor 0.5 gives 100. bounds
     * is scaled from the target's centre toward combinedBounds by ratio.
     */
    @Override
    public void update(@NonNull PromptOptions target, float ratio, float alphaFactor) {
        paint.setAlpha((int) (alpha * alphaFactor));
        PromptUtils.scale(
                center, combinedBounds, bounds, ratio, false);
    }

    /**
     * The vertical span runs from the higher shape's top to the other shape's bottom, each widened
     * by margin. For example, with margin 10, an anchor at 100–150 and a target at 300–360 give
     * 90–370. Horizontally it covers both shapes. The centre is the target's centre, so the
     * animation grows out of the target.
     */
    @Override
    public void prepare(@NonNull PromptOptions target, boolean rtl, @NonNull Rect screenBounds) {
        RectF targetBounds = target.getPromptFocal().getBounds();
        RectF anchorBounds = target.getPromptText().getBounds();
        float margin = target.getTextPadding();

        float topMargin;
        float bottomMargin;

        if (anchorBounds.top < targetBounds.top) {
            topMargin = anchorBounds.top - margin;
            bottomMargin = targetBounds.bottom + margin;
        } else {
            topMargin = targetBounds.top - margin;
            bottomMargin = anchorBounds.bottom + margin;
        }

        float leftMargin = Math.min(anchorBounds.left - margin, targetBounds.left - margin);
        float rightMargin = Math.max(anchorBounds.right + margin, targetBounds.right + margin);

        combinedBounds.set(leftMargin, topMargin, rightMargin, bottomMargin);
        center.x = targetBounds.centerX();
        center.y = targetBounds.centerY();
    }

    /**
     * Alpha is kept separately so update always scales from the colour's alpha instead of
     * compounding an already faded value.
     */
    @Override
    public void setColour(@ColorInt int color) {
        paint.setColor(color);
        alpha = Color.alpha(color);
        paint.setAlpha(alpha);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRoundRect(bounds, radiusX, radiusY, paint);
    }

    /**
     * Sets the radius that will be used to calculate the rounded corners.
     *
     * @param rx X-axis radius
     * @param ry Y-axis radius
     * @return this for chaining purposes
     */
    @NonNull
    public RoundRectHighlight setRadius(float rx, float ry) {
        this.radiusX = rx;
        this.radiusY = ry;

        return this;
    }
}
