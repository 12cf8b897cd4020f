/*
 * Draws a tap-target prompt's background as a filled rectangle that grows with the prompt
 * animation. prepare records the full target rectangle and the focal centre; update scales that
 * rectangle around the centre into bounds by the animation progress and sets the paint's alpha;
 * draw fills bounds. Touch tests use the same animated bounds.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import uk.co.samuelwall.materialtaptargetprompt.extras.PromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptUtils;

public class RectIndicator extends PromptBackground {
  public Paint paint;
  public RectF bounds, targetRect;
  public PointF center;
  public int alpha;
  public float offsetX, offsetY;

  /**
   * The offsets start at 0 and are only stored by setOffset; drawing and hit testing here never
   * read them.
   */
  public RectIndicator() {
    paint = new Paint();
    paint.setAntiAlias(true);

    bounds = new RectF();
    targetRect = new RectF();
    center = new PointF();

    offsetX = offsetY = 0f;
  }

  @NonNull
  public RectIndicator setOffset(float x, float y){
    this.offsetX = x;
    this.offsetY = y;
    return this;
  }

  @Override
  public boolean contains(float x, float y) {
    // Hit testing uses the currently scaled bounds, so a tap counts only inside the rectangle as
    // drawn in this frame.
    boolean result = bounds.contains(x, y);
    return result;
  }

  @Override
  public void update(@NonNull PromptOptions target, float progress, float alphaRatio) {
    // Scales the colour's own alpha, e.g. 200 * 0.5 = 100. alpha stays 0 until setColour
    // runs, so nothing shows before a colour is set.
    paint.setAlpha((int)(alpha * alphaRatio));
    PromptUtils.scale(center, targetRect, bounds, progress, false);
  }

  @Override
  public void prepare(@NonNull PromptOptions target, boolean reset, @NonNull Rect bounds) {
    // The Rect parameter shadows the bounds field: it fills targetRect, and the animated bounds
    // field is left for update.
    RectF overlayBounds = target.getPromptFocal().getBounds();
    targetRect.set(bounds.left, bounds.top, bounds.right, bounds.bottom);

    center.x = overlayBounds.centerX();
    center.y = overlayBounds.centerY();
  }

  @Override
  public void setColour(@ColorInt int color) {
    paint.setColor(color);
    alpha = Color.alpha(color);
    paint.setAlpha(alpha);
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    canvas.drawRect(bounds, paint);
  }

  @NonNull
  public DisplayMetrics getDisplayMetrics2() {
    // Uses system-wide resources rather than the activity's, so any app-level configuration
    // override is not reflected.
    return Resources.getSystem().getDisplayMetrics();
  }
}
