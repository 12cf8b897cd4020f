/*
 * Shows an image over a circular accent-coloured background and can spin it at a steady rate. From
 * API 21 the shadow comes from view elevation; below that, a custom oval shape paints its own
 * shadow on a software layer, and the view pads itself and grows its measured size by shadowRadius
 * on each side to make room. The rotation animator is built once at init and driven by the reset,
 * pause, resume and restart methods, with pausedPlayTime carrying the position from a pause to the
 * next resume.
 */
package com.lanrilin.realcashgames.pro.ui.music.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.lanrilin.realcashgames.pro.R;

/**
 * An ImageView that draws a shadow around the circle.
 */
public class ShadowImageView extends AppCompatImageView {

  private static final int GRADIENT_CENTER_COLOR = 0x3D000000;
  private static final int SHADOW_COLOR = 0x1E000000;

  private static final float SHADOW_OFFSET_X = 0.0f;
  private static final float SHADOW_OFFSET_Y = 1.75f;
  private static final float SHADOW_RADIUS_DP = 24f;
  private static final int ELEVATION_DP = 16;
  private static final int DEFAULT_COLOR = 0xFF3C5F78;

  /**
   * Shadow size in pixels, set at init and used for padding, the extra measured size and the inset
   * of the inner circle.
   */
  private int shadowRadius;
  private ObjectAnimator rotationAnimator;
  /**
   * Play time saved by pauseAnimation for resumeAnimation; resetAnimation sets it back to 0.
   */
  private long pausedPlayTime;

  public ShadowImageView(Context context) {
    this(context, null);
  }

  public ShadowImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ShadowImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initShadow();
  }

  private boolean supportsNativeElevation() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  private void initShadow() {
    //  init shadow
    float density = getContext().getResources().getDisplayMetrics().density;

    int shadowColor = SHADOW_COLOR;

    int xOffset = (int) (SHADOW_OFFSET_X * density);
    int yOffset = (int) (SHADOW_OFFSET_Y * density);

    // E.g. density 2 gives 48 px here, and the elevation below becomes 32 px.
    shadowRadius = (int) (density * SHADOW_RADIUS_DP);
    ShapeDrawable drawable;

    if (supportsNativeElevation()) {
      drawable = new ShapeDrawable(new OvalShape());
      ViewCompat.setElevation(this, ELEVATION_DP * density);
    } else {
      ShadowOvalShape ovalShape = new ShadowOvalShape(shadowRadius);
      drawable = new ShapeDrawable(ovalShape);

      // setting the software rendering requires a reference to the Paint used.
      setLayerType(LAYER_TYPE_SOFTWARE, drawable.getPaint());
      // Blur uses shadowRadius and is shifted down by 1.75 dp, e.g. 3 px at density 2 after
      // truncation to int.
      drawable.getPaint().setShadowLayer(shadowRadius, xOffset, yOffset, shadowColor);

      int padding = shadowRadius;
      // square padding
      setPadding(padding, padding, padding, padding);
    }

    drawable.getPaint().setAntiAlias(true);
    // Applies in both branches, so the circle has the same fill whether the shadow is native or
    // drawn.
    drawable.getPaint().setColor(ContextCompat.getColor(getContext(), R.color.colorAccent2));

    setBackground(drawable);

    // One full turn every 7200 ms, 50 degrees per second, repeating from 0 forever; it is not
    // started here.
    rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
    rotationAnimator.setDuration(7200);
    rotationAnimator.setInterpolator(new LinearInterpolator());
    rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
    rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
  }

  public void resetAnimation() {
    if (rotationAnimator != null) {
      // Zeroing the saved time makes the next resume start from 0 degrees instead of the last
      // paused angle.
      pausedPlayTime = 0L;
      rotationAnimator.cancel();
    }
  }

  public void pauseAnimation() {
    if (rotationAnimator != null) {
      // cancel leaves the view at its current angle, so the image stays put until resumed.
      pausedPlayTime = rotationAnimator.getCurrentPlayTime();
      rotationAnimator.cancel();
    }
  }

  public void resumeAnimation() {
    if (rotationAnimator != null) {
      rotationAnimator.start();
      // Seeking after start makes the running animation jump to the saved time and continue from
      // the paused angle.
      rotationAnimator.setCurrentPlayTime(pausedPlayTime);
    }
  }

  public void restartAnimation() {
    if(rotationAnimator !=null){
      // Starts from 0 whatever was paused, leaving pausedPlayTime unchanged for a later resume.
      rotationAnimator.cancel();
      rotationAnimator.start();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (rotationAnimator != null) {
      rotationAnimator.cancel();
      // With the animator gone, all four animation methods do nothing for this view from then on.
      rotationAnimator = null;
    }
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (!supportsNativeElevation()) {
      // Fallback only; e.g. measured 200 px with shadowRadius 48 reports 296 px.
      setMeasuredDimension(
          getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight() + shadowRadius * 2);
    }
  }

  public class ShadowOvalShape extends OvalShape {

    private RadialGradient gradient;
    private final Paint shadowPaint = new Paint();

    public ShadowOvalShape(int shadowRadius) {
      // Writes the outer view's shadowRadius, so the shape and the view share one value.
      ShadowImageView.this.shadowRadius = shadowRadius;
      updateGradient((int) rect().width());
    }

    private void updateGradient(int width) {
      int radius = width / 2;
      // Centred at width/2, fading from the centre colour to transparent over shadowRadius pixels
      // and clamped to transparent beyond.
      gradient = new RadialGradient(
              radius, radius, ShadowImageView.this.shadowRadius,
              new int[]{GRADIENT_CENTER_COLOR, Color.TRANSPARENT},
              null, Shader.TileMode.CLAMP
      );
      shadowPaint.setShader(gradient);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
      // Sizes come from the view, not the shape. With width and height 296 and shadowRadius 48,
      // the gradient circle has radius 148 and the inner circle, painted with the shadow-layer
      // paint, radius 100.
      int viewWidth = ShadowImageView.this.getWidth();
      int viewHeight = ShadowImageView.this.getHeight();
      int radius = viewWidth / 2;
      canvas.drawCircle(radius, viewHeight / 2, radius, shadowPaint);
      canvas.drawCircle(radius, viewHeight / 2, radius - shadowRadius,
          paint);
    }

    @Override public void onResize(float width, float height) {
      super.onResize(width, height);
      // Rebuilds the gradient for the new width so its centre follows the shape's bounds.
      updateGradient((int) width);
    }
  }
}
