/*
 * Lays out and draws the title and body text of a tap-target prompt next to its focal target,
 * using the material tap target prompt utilities. configure must run first. It builds the paints
 * and alignments from PromptOptions, creates the text layouts at scale 1, places the text relative
 * to the target and the bounds, and records the text rectangle in hitArea. layoutTexts later
 * rebuilds only the layouts at a new scale and keeps the computed positions. draw paints the title
 * at (bubbleX, bubbleY) and the body below it, and containsPoint tests touches against hitArea.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptUtils;

public class TooltipLayout implements TextHandle {

    /**
     * Left edge and top of the title as set by configure; the body starts from bodyBaseX and
     * bubbleY + bodyOffsetY.
     */
    public float bubbleX;

    public float bubbleY;

    /**
     * Shift subtracted from the draw x for right-to-left text: maxWidth minus the widest line,
     * otherwise 0.
     */
    public float titleOffsetX;

    public float bodyOffsetX;

    public float bodyOffsetY;

    public float bodyBaseX;

    /**
     * When true, bounds limit the wrap width and give the edge used for near-edge placement;
     * otherwise the parent view's width and edges are used.
     */
    public boolean anchorToBounds;

    public Rect boundsRect;

    public Layout.Alignment titleAlignment;

    public Layout.Alignment bodyAlignment;

    public TextPaint titlePaint;

    public TextPaint bodyPaint;

    public Layout titleLayout;

    public Layout bodyLayout;

    /**
     * Width textWidth and height of title, separation and body combined; rewritten in place by
     * each configure call.
     */
    public RectF hitArea = new RectF();

    @Override
    public boolean containsPoint(float x, float y) {
        return this.hitArea.contains(x, y);
    }

    @Override
    public void layoutTexts(@NonNull PromptOptions target, float availableWidth, float scale) {
        float maxWidth = PromptUtils.calculateMaxWidth(target.getMaxTextWidth(), this.anchorToBounds ? this.boundsRect : null, target.getResourceFinder().getPromptParentView().getWidth(), target.getTextPadding());
        this.buildLayouts(target, maxWidth, scale);
    }

    /**
     * A missing primary or secondary text gives a null layout, which draw and configure's
     * measurements skip; each layout wraps at maxWidth truncated to int.
     */
    public void buildLayouts(@NonNull PromptOptions target, float maxWidth, float scale) {
        if (target.getPrimaryText() != null) {
            this.titleLayout = PromptUtils.createStaticTextLayout(target.getPrimaryText(), this.titlePaint, (int)maxWidth, this.titleAlignment, scale);
        } else {
            this.titleLayout = null;
        }
        if (target.getSecondaryText() != null) {
            this.bodyLayout = PromptUtils.createStaticTextLayout(target.getSecondaryText(), this.bodyPaint, (int)maxWidth, this.bodyAlignment, scale);
        } else {
            this.bodyLayout = null;
        }
    }

    @NonNull
    public RectF getHitArea() {
        return this.hitArea;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The canvas is not restored here, so a caller that draws more afterwards must save and
        // restore around draw.
        canvas.translate(this.bubbleX - this.titleOffsetX, this.bubbleY);
        if (this.titleLayout != null) {
            this.titleLayout.draw(canvas);
        }

        if (this.bodyLayout != null) {
            // This undoes the title's x and adds the body's, so the body origin ends at (bodyBaseX
            // - bodyOffsetX, bubbleY + bodyOffsetY).
            canvas.translate(-(this.bubbleX - this.titleOffsetX) + this.bodyBaseX - this.bodyOffsetX, this.bodyOffsetY);
            this.bodyLayout.draw(canvas);
        }

    }

    public void configure(@NonNull PromptOptions target, boolean anchorToBounds, @NonNull Rect bounds) {
        this.anchorToBounds = anchorToBounds;
        this.boundsRect = bounds;
        CharSequence text = target.getPrimaryText();
        if (text != null) {
            int titleColor;
            this.titlePaint = new TextPaint();
            titleColor = target.getPrimaryTextColour();
            this.titlePaint.setColor(titleColor);
            this.titlePaint.setAlpha(Color.alpha(titleColor));
            this.titlePaint.setAntiAlias(true);
            this.titlePaint.setTextSize(target.getPrimaryTextSize());
            PromptUtils.setTypeface(this.titlePaint, target.getPrimaryTextTypeface(), target.getPrimaryTextTypefaceStyle());
            this.titleAlignment = PromptUtils.getTextAlignment(target.getResourceFinder().getResources(), target.getPrimaryTextGravity(), text);
        }

        text = target.getSecondaryText();
        if (text != null) {
            this.bodyPaint = new TextPaint();
            int bodyColor = target.getSecondaryTextColour();
            this.bodyPaint.setColor(bodyColor);
            this.bodyPaint.setAlpha(Color.alpha(bodyColor));
            this.bodyPaint.setAntiAlias(true);
            this.bodyPaint.setTextSize(target.getSecondaryTextSize());
            PromptUtils.setTypeface(this.bodyPaint, target.getSecondaryTextTypeface(), target.getSecondaryTextTypefaceStyle());
            this.bodyAlignment = PromptUtils.getTextAlignment(target.getResourceFinder().getResources(), target.getSecondaryTextGravity(), text);
        }

        RectF targetBounds = target.getPromptFocal().getBounds();
        float centerX = targetBounds.centerX();
        float centerY = targetBounds.centerY();
        // A target in the lower half gets its text placed above it
        boolean inLowerHalf;
        // Comparing the focal centre with the centre of bounds picks the quadrant; a tie counts as
        // the upper or left half.
        if (centerY > (float)bounds.centerY()) {
            inLowerHalf = true;
        } else {
            inLowerHalf = false;
        }
        boolean inRightHalf;
        if (centerX > (float)bounds.centerX()) {
            inRightHalf = true;
        } else {
            inRightHalf = false;
        }
        // The wrap width comes from the prompt's maximum text width, the anchor bounds or parent
        // width, and the text padding.
        float maxWidth = PromptUtils.calculateMaxWidth(target.getMaxTextWidth(), anchorToBounds ? bounds : null, target.getResourceFinder().getPromptParentView().getWidth(), target.getTextPadding());
        this.buildLayouts(target, maxWidth, 1.0F);
        // textWidth is the widest line across both layouts and sets the hit area's width.
        float textWidth = Math.max(PromptUtils.calculateMaxTextWidth(this.titleLayout), PromptUtils.calculateMaxTextWidth(this.bodyLayout));
        float focalPadding = (float)target.getFocalPadding();
        float textPadding = (float)target.getTextPadding();
        float measured;
        // When containsInset reports the centre inside bounds inset by 88 dp, the text sits beside
        // the centre. For example, centerX 300, measured 500 and focalPadding 20 in the left half
        // give -220, which the clamp below raises to left + textPadding.
        if (PromptUtils.containsInset(bounds, (int)(88.0F * target.getResourceFinder().getResources().getDisplayMetrics().density), (int)centerX, (int)centerY)) {
            this.bubbleX = (float)bounds.left;
            measured = Math.min(textWidth, maxWidth);
            if (inRightHalf) {
                this.bubbleX = centerX - measured + focalPadding;
            } else {
                this.bubbleX = centerX - measured - focalPadding;
            }

            // Keep the text inside the padded bounds
            if (this.bubbleX < (float)bounds.left + textPadding) {
                this.bubbleX = (float)bounds.left + textPadding;
            }

            if (this.bubbleX + measured > (float)bounds.right - textPadding) {
                this.bubbleX = (float)bounds.right - textPadding - measured;
            }
        } else if (inRightHalf) {
            int edge;
            if (anchorToBounds) {
                edge = bounds.right;
            } else {
                edge = target.getResourceFinder().getPromptParentView().getRight();
            }

            this.bubbleX = (float)edge - textPadding - textWidth;
        } else {
            int edge;
            if (anchorToBounds) {
                edge = bounds.left;
            } else {
                edge = target.getResourceFinder().getPromptParentView().getLeft();
            }

            this.bubbleX = (float)edge + textPadding;
        }

        if (inLowerHalf) {
            // For example, top 1500, focalPadding 20, title 60, separation 16 and body 90 give
            // bubbleY 1480, then 1420, and after the body step 1314; the hit area then ends at
            // 1480, just above the padded target.
            float top = targetBounds.top - focalPadding;
            this.bubbleY = top;
            if (this.titleLayout != null) {
                this.bubbleY = top - (float)this.titleLayout.getHeight();
            }
        } else {
            // In the upper half the text starts focalPadding below the target.
            this.bubbleY = targetBounds.bottom + focalPadding;
        }

        // From here measured tracks the total text height used for the hit area's bottom.
        if (this.titleLayout != null) {
            measured = (float)this.titleLayout.getHeight();
        } else {
            measured = 0.0F;
        }

        if (this.bodyLayout != null) {
            float bodyHeight = (float)this.bodyLayout.getHeight();
            if (inLowerHalf) {
                this.bubbleY -= bodyHeight;
                if (this.titleLayout != null) {
                    this.bubbleY -= (float)target.getTextSeparation();
                }
            }

            if (this.titleLayout != null) {
                // The body sits under the title, separated by textSeparation.
                this.bodyOffsetY = measured + (float)target.getTextSeparation();
            }

            measured = this.bodyOffsetY + bodyHeight;
        }

        this.bodyBaseX = this.bubbleX;
        this.bodyOffsetX = this.titleOffsetX = 0.0F;
        // Layouts are maxWidth wide, so right-to-left text moves left by the slack; for example,
        // 600 - 450 gives 150.
        float rtlOffset = maxWidth - textWidth;
        if (PromptUtils.isRtlText(this.titleLayout, target.getResourceFinder().getResources())) {
            this.titleOffsetX = rtlOffset;
        }

        if (PromptUtils.isRtlText(this.bodyLayout, target.getResourceFinder().getResources())) {
            this.bodyOffsetX = rtlOffset;
        }

        this.hitArea.left = this.bubbleX;
        this.hitArea.top = this.bubbleY;
        this.hitArea.right = this.bubbleX + textWidth;
        this.hitArea.bottom = this.bubbleY + measured;
    }

}
