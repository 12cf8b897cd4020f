package unnamed;

import android.graphics.Canvas;

import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;

/**
 * The text part of a tap-target prompt, as TooltipLayout implements it: lays its texts out for the
 * prompt's options, draws them and answers whether a point falls on them.
 */
public interface TextHandle {
    boolean containsPoint(float x, float y);

    void layoutTexts(PromptOptions target, float availableWidth, float scale);

    void draw(Canvas canvas);
}
