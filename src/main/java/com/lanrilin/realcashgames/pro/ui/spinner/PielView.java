/*
 * The setters store drawing settings and redraw. onDraw paints a plain disk, then either the
 * clipped bitmap or the coloured slices, then the border and the centre image. A spin animates the
 * view's own rotation property. The rotating flag blocks touches and further rotateTo calls until
 * the animation ends, and then the listener is told the slice.
 */
package com.lanrilin.realcashgames.pro.ui.spinner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.List;
import java.util.Random;

import unnamed.WheelItem;

/**
 * The wheel drawn by LuckyWheelView: a circle cut into equal slices (the server's wheel image, or
 * the slices given with setData) under a cursor at the top. Slice 0 starts at the top and the
 * slices follow clockwise. rotateTo(k) turns the wheel the set number of full rounds and stops
 * with the middle of slice k under the cursor, then reports k.
 */
public class PielView extends View {

    /**
     * Receives the index that was passed to rotateTo once the animation ends. rotateTo does not
     * reduce it by the slice count, but touch spins do.
     */
    public interface PieRotateListener {
        void onRotateDone(int index);
    }

    /**
     * Used for slices without a WheelItem, alternating by index: slice 0 takes the first colour, 1
     * the second, and 2 the first again.
     */
    private static final int[] DEFAULT_COLORS = {0xFF3949AB, 0xFFFFC107};

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The square the circle is drawn in, reused by every onDraw.
     */
    private final RectF range = new RectF();

    private PieRotateListener rotateListener;
    private List<WheelItem> data;
    /**
     * When set, it is drawn instead of the slices. The slice count used for spinning still comes
     * from data or arraySize.
     */
    private Bitmap backgroundBitmap;
    private Drawable centerImage;
    /**
     * Used as the slice count only when data is null or empty.
     */
    private int arraySize;
    private int round = 1;
    private int backgroundColor = Color.WHITE;
    private int borderColor;
    private int borderWidth;
    private int textColor = Color.WHITE;
    private int topTextSize;
    private int secondaryTextSize;
    private int topTextPadding;
    private boolean touchEnabled = true;
    /**
     * True from the start of rotateTo until its animation ends.
     */
    private boolean rotating;
    private int predeterminedNumber = -1;

    public PielView(Context context) {
        super(context);
    }

    public PielView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPieRotateListener(PieRotateListener listener) {
        this.rotateListener = listener;
    }

    public void setPieBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }

    public void setTopTextPadding(int padding) {
        this.topTextPadding = padding;
        invalidate();
    }

    public void setTopTextSize(int size) {
        this.topTextSize = size;
        invalidate();
    }

    public void setSecondaryTextSizeSize(int size) {
        this.secondaryTextSize = size;
        invalidate();
    }

    public void setPieCenterImage(Drawable drawable) {
        this.centerImage = drawable;
        invalidate();
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        invalidate();
    }

    public void setBorderWidth(int width) {
        this.borderWidth = width;
        invalidate();
    }

    public void setPieTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    /** The number of slices of a wheel drawn from an image. */
    public void setArraySize(int arraySize) {
        this.arraySize = arraySize;
        invalidate();
    }

    /** Full turns made before the wheel stops. */
    public void setRound(int round) {
        // rotateTo reads this when a spin starts, so a change during a spin takes effect on the
        // next one. Values below 1 count as 1.
        this.round = round;
    }

    public void setData(List<WheelItem> data) {
        this.data = data;
        invalidate();
    }

    public void setPieBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
        invalidate();
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /** The slice a spin started by touch stops on; below 0, a touch spin stops on a random slice. */
    public void setPredeterminedNumber(int number) {
        this.predeterminedNumber = number;
    }

    public int getLuckyItemListSize() {
        // With data null and arraySize 8, this gives 8, so an image wheel spins over 8 slices.
        return data != null && !data.isEmpty() ? data.size() : arraySize;
    }

    /**
     * Turns the wheel round full turns (at least one) and stops with the middle of slice index
     * under the top cursor; a wheel that is already turning is left alone.
     */
    public void rotateTo(final int index) {
        int size = getLuckyItemListSize();
        // With no slices there is nothing to stop on, so nothing happens and the listener is not
        // called.
        if (rotating || size <= 0) {
            return;
        }
        rotating = true;
        float sweep = 360f / size;
        // Slice index is centred at -90 + (index + 0.5) * sweep degrees; turning the view by
        // -(index + 0.5) * sweep brings that centre to the cursor at -90.
        float stop = (360f - (index + 0.5f) * sweep) % 360f;
        // Folding the current angle into (-360, 360) keeps the travel near round turns plus the
        // offset, instead of growing with each past spin.
        float start = getRotation() % 360f;
        setRotation(start);
        // With round 2, 8 slices and index 2: sweep is 45, stop is 247.5 and target is 967.5, so
        // the wheel ends at 247.5 degrees after turning past two full rounds.
        float target = Math.max(1, round) * 360f + stop;
        // Drops any animation still running on the view before this one starts.
        animate().cancel();
        // Takes one second per full turn, so 3 rounds take 3000 ms. The decelerating curve slows
        // the wheel as it nears the stop.
        animate()
                .rotation(target)
                .setDuration(Math.max(1, round) * 1000L)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The animator keeps its listener for later animate() calls on this view,
                        // so it is cleared here.
                        animate().setListener(null);
                        // Folds the final angle below 360 so the next spin starts from a small
                        // number.
                        setRotation(getRotation() % 360f);
                        // Cleared before the callback so the listener can start another spin from
                        // inside onRotateDone.
                        rotating = false;
                        if (rotateListener != null) {
                            rotateListener.onRotateDone(index);
                        }
                    }
                })
                .start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false drops the whole gesture while spinning or disabled.
        if (!touchEnabled || rotating) {
            return false;
        }
        // Only the release starts a spin. Down and move are still consumed (true below), so the
        // rest of the gesture keeps arriving here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int size = getLuckyItemListSize();
            if (size > 0) {
                // A set number wraps by the slice count, so 10 on an 8-slice wheel stops on slice
                // 2. A negative one picks a random slice.
                rotateTo(predeterminedNumber >= 0 ? predeterminedNumber % size : new Random().nextInt(size));
            }
            // Lets click listeners and accessibility services see the tap.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the smaller measured side on both axes, so 300x200 becomes 200x200.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (side <= 0) {
            return;
        }
        // The border stroke is centred on the circle's edge, so the square is pulled in by half
        // its width. A 10 px border on a 200 px side gives a 190 px circle starting 5 px in.
        float inset = borderWidth / 2f;
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        range.set(left, top, left + side - 2 * inset, top + side - 2 * inset);
        float cx = range.centerX();
        float cy = range.centerY();
        float radius = range.width() / 2f;

        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(backgroundColor);
        canvas.drawCircle(cx, cy, radius, arcPaint);

        if (backgroundBitmap != null) {
            // The bitmap is stretched into range and clipped to the circle, so its square corners
            // are not drawn.
            Path clip = new Path();
            clip.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            canvas.drawBitmap(backgroundBitmap, null, range, null);
            canvas.restore();
        } else {
            drawSlices(canvas, cx, cy, radius);
        }

        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawCircle(cx, cy, radius, borderPaint);
        }

        if (centerImage != null) {
            // The centre image is a square half the radius wide: a radius of 100 gives a 50 px
            // square.
            int half = (int) (radius / 4);
            centerImage.setBounds(new Rect((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half));
            centerImage.draw(canvas);
        }
    }

    private void drawSlices(Canvas canvas, float cx, float cy, float radius) {
        int size = getLuckyItemListSize();
        if (size <= 0) {
            return;
        }
        float sweep = 360f / size;
        for (int i = 0; i < size; i++) {
            // Slices past the end of data, as when arraySize sets the count, get a default colour
            // and no text.
            WheelItem item = data != null && i < data.size() ? data.get(i) : null;
            arcPaint.setColor(item != null ? item.getColor() : DEFAULT_COLORS[i % DEFAULT_COLORS.length]);
            // Canvas angles run clockwise from 3 o'clock, so -90 is the top. With 4 slices, slice
            // 1 spans 0 to 90 degrees, from 3 o'clock to 6 o'clock.
            float startAngle = -90f + i * sweep;
            canvas.drawArc(range, startAngle, sweep, true, arcPaint);
            if (item != null) {
                drawSliceText(canvas, cx, cy, radius, startAngle + sweep / 2f, item);
            }
        }
    }

    /** The slice's texts stand upright along its middle, the top text topTextPadding from the rim. */
    private void drawSliceText(Canvas canvas, float cx, float cy, float radius, float angle, WheelItem item) {
        canvas.save();
        // Adding 90 to the slice's middle angle turns that middle straight up, so text drawn near
        // the top of the circle lands along it.
        canvas.rotate(angle + 90f, cx, cy);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // When there is no top text, the secondary text takes the top text's place.
        float y = cy - radius + topTextPadding;
        if (item.getTopText() != null) {
            textPaint.setTextSize(topTextSize);
            canvas.drawText(item.getTopText(), cx, y, textPaint);
            y += topTextSize;
        }
        if (item.getSecondaryText() != null) {
            textPaint.setTextSize(secondaryTextSize);
            canvas.drawText(item.getSecondaryText(), cx, y, textPaint);
        }
        canvas.restore();
    }
}
