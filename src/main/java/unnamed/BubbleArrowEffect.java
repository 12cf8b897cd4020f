/*
 * Draws the tap-target prompt background as one filled circle that grows and slides into place.
 * prepare must run first: from the focal bounds, text bounds and exclude rect it fixes the final
 * centre tip and maxRadius. update then moves centre linearly from the focal centre towards tip,
 * scales radius from zero to maxRadius and scales the paint alpha by alphaRatio. draw paints the
 * current circle and contains hit-tests against it, so both follow the last update.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import uk.co.samuelwall.materialtaptargetprompt.extras.PromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptText;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptUtils;

public class BubbleArrowEffect extends PromptBackground {

    /**
     * radius is the current animated size; maxRadius is the final size set in prepare.
     */
    public float radius;
    public float maxRadius;

    public PointF center;
    public PointF tip;

    public Paint paint;

    /**
     * Base alpha taken from setColour; update scales it, so alpha 200 at alphaRatio 0.5 paints at
     * 100.
     */
    @IntRange(from = 0, to = 255)
    public int alpha;

    {
        paint = new Paint();
        paint.setAntiAlias(true);

        center = new PointF();
        tip = new PointF();
    }

    @Override
    public boolean contains(float x, float y) {
        return PromptUtils.isPointInCircle(x, y, center, radius);
    }

    @Override
    public void update(@NonNull PromptOptions target, float progressRatio, float alphaRatio) {
        RectF overlayRect = target.getPromptFocal().getBounds();
        float overlayCenterX = overlayRect.centerX();
        float overlayCenterY = overlayRect.centerY();

        // progressRatio 0 gives radius 0 and progressRatio 1 gives maxRadius.
        radius = maxRadius * progressRatio;

        paint.setAlpha((int) (alpha * alphaRatio));
        // At progressRatio 0.5 the centre sits halfway between the focal centre and tip.
        center.set(
                overlayCenterX + (tip.x - overlayCenterX) * progressRatio,
                overlayCenterY + (tip.y - overlayCenterY) * progressRatio
        );
    }

    @Override
    public void prepare(
            @NonNull PromptOptions target, boolean insideExcludeRect, @NonNull Rect excludeRect) {
        PromptText tooltipLayout = target.getPromptText();
        RectF overlayRect = target.getPromptFocal().getBounds();
        float overlayCenterX = overlayRect.centerX();
        float overlayCenterY = overlayRect.centerY();
        float overlayPadding = target.getFocalPadding();

        RectF tooltipRect = tooltipLayout.getBounds();
        float radiusPadding = target.getTextPadding();

        RectF safeExcludeRect = new RectF(excludeRect);
        float density = target.getResourceFinder().getResources().getDisplayMetrics().density;
        // 88 density-independent pixels; at density 2 each side of the exclude rect shrinks by 176
        // pixels.
        float threshold = 88 * density;
        safeExcludeRect.inset(threshold, threshold);

        // Takes the three-point circle branch when the focal centre lies inside the shrunk rect's
        // horizontal or vertical band.
        if ((overlayCenterX > safeExcludeRect.left && overlayCenterX < safeExcludeRect.right)
                || (overlayCenterY > safeExcludeRect.top && overlayCenterY < safeExcludeRect.bottom)) {

            float tooltipWidth = tooltipRect.width();
            float xRadio = 100.0F / tooltipWidth;

            // Equals (overlayCenterX - left + width/2) / width * 90; for width 200, left 100,
            // centre x 150 that is 150/200*90 = 67.5, becoming 112.5 below or 247.5 in the other
            // case.
            float angle = xRadio * (overlayCenterX - tooltipRect.left + tooltipWidth / 2) / 100 * 90;
            if (tooltipRect.top < overlayRect.top) {
                angle = 180 - angle;
            } else {
                angle = 180 + angle;
            }

            // Point A lies on the padded focal edge at that angle.
            PointF pointA = target.getPromptFocal().calculateAngleEdgePoint(angle, overlayPadding);
            float xA = pointA.x;
            float yA = pointA.y;

            float xB = tooltipRect.left - radiusPadding;
            // B uses the tooltip's top edge when the tooltip's top is above the focal's top,
            // otherwise its bottom edge.
            float yB = tooltipRect.top < overlayRect.top ? tooltipRect.top : tooltipRect.bottom;

            float xC = tooltipRect.right + radiusPadding;
            // C is pushed past the focal's right side when the focal extends further right than
            // the padded tooltip.
            if (overlayRect.right > xC) {
                xC = overlayRect.right + overlayPadding;
            }

            // Center of the circle through the three points A, B and C
            double powXB = Math.pow(xB, 2);
            double powYB = Math.pow(yB, 2);
            double numberIA = (Math.pow(xA, 2) + Math.pow(yA, 2) - powXB - powYB) / 2.0;
            double numberIB = (powXB + powYB - Math.pow(xC, 2) - Math.pow(yB, 2)) / 2.0;

            float m1 = xA - xB;
            float n1 = yB - yB;
            float m2 = xB - xC;
            float n2 = yA - yB;
            double baseXY = 1.0 / (m1 * n1 - m2 * n2);

            float tempXA = (float) ((n1 * numberIA - n2 * numberIB) * baseXY);
            float tempYA = (float) ((numberIB * m1 - numberIA * m2) * baseXY);
            tip.set(tempXA, tempYA);

            // maxRadius is the distance from tip to B, so the full-size circle passes through B.
            double powX = Math.pow(xB - tip.x, 2) + Math.pow(yB - tip.y, 2);
            maxRadius = (float) Math.sqrt(powX);
        } else {
            // Otherwise the circle is centred on the focal; tooltip left 0, right 300, centre x
            // 100, padding 20, focal height 80, focal padding 10, tooltip height 100 gives
            // sqrt(220² + 150²) ≈ 266.3.
            tip.set(overlayCenterX, overlayCenterY);

            float excludeRangeX = Math.max(Math.abs(tooltipRect.right - overlayCenterX),
                    Math.abs(tooltipRect.left - overlayCenterX)) + radiusPadding;
            float expandRangeY = overlayRect.height() / 2 + overlayPadding + tooltipRect.height();
            maxRadius = (float) Math.sqrt(Math.pow(excludeRangeX, 2) + Math.pow(expandRangeY, 2));
        }

        // The centre starts at tip, and update moves it from then on.
        center.set(tip);
    }

    @Override
    public void setColour(@ColorInt int color) {
        paint.setColor(color);

        alpha = Color.alpha(color);
        paint.setAlpha(alpha);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawCircle(center.x, center.y, radius, paint);
    }
}
