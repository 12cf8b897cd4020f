/*
 * Draws a ring chart from a list of slices. onDraw fits a circle into the padded area, fills the
 * inner circle, then draws the full ring. Over the ring it draws each slice as an arc, in list
 * order, clockwise from the top. The setters store their value and call invalidate, so any change
 * is drawn on the next frame.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring chart: the slices are drawn one after the other round a ring, each as long as its share
 * of the range between the min and max values, with a small gap between them. The ring color
 * fills what the slices leave, and the inner color fills the hole.
 */
public class PieChartView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private final List<PieSlice> slices = new ArrayList<>();
    private int minValue = 0;
    private int maxValue = 100;
    /** The gap between two slices, in degrees. */
    private float divideSize = 0f;
    /**
     * Stroke width in pixels, derived from dp by setRingWidth; the constructor sets it from 10 dp.
     */
    private float ringWidth;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.LTGRAY);
        slicePaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setColor(Color.TRANSPARENT);
        setRingWidth(10);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setDevideSize(float divideSize) {
        this.divideSize = divideSize;
        invalidate();
    }

    /** The width of the ring, in dp. */
    public void setRingWidth(int ringWidth) {
        // Converts dp to pixels for the current density, so 10 dp is 30 px at density 3.
        this.ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ringWidth, getResources().getDisplayMetrics());
        ringPaint.setStrokeWidth(this.ringWidth);
        slicePaint.setStrokeWidth(this.ringWidth);
        invalidate();
    }

    public void setRingColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    public void setInnerColor(int color) {
        innerPaint.setColor(color);
        invalidate();
    }

    /**
     * Copies the given items into slices. Passing null simply empties the chart.
     */
    public void setData(List<PieSlice> data) {
        slices.clear();
        if (data != null) {
            slices.addAll(data);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        // The ring stroke is centred on the oval's edge, so the oval is inset by half the stroke.
        // For example, with a 200 by 100 view, no padding and a 10 px ring: size is 100, the oval
        // spans x 55 to 145 and y 5 to 95, and the stroke covers x 50 to 150.
        float left = getPaddingLeft() + (width - size) / 2f + ringWidth / 2f;
        float top = getPaddingTop() + (height - size) / 2f + ringWidth / 2f;
        oval.set(left, top, left + size - ringWidth, top + size - ringWidth);
        // A radius of half the oval width minus half the stroke reaches the inner edge of the
        // ring: 45 - 5 = 40 in the example above.
        canvas.drawCircle(oval.centerX(), oval.centerY(), oval.width() / 2f - ringWidth / 2f, innerPaint);
        canvas.drawOval(oval, ringPaint);
        // A range of zero or less would divide by zero or give negative sweeps, so only the empty
        // ring is drawn.
        float range = maxValue - minValue;
        if (range <= 0) {
            return;
        }
        // -90 degrees is the top of the circle; positive sweeps on a Canvas run clockwise.
        float start = -90f;
        for (PieSlice slice : slices) {
            // A slice takes value divided by range of the full circle, without subtracting
            // minValue. With min 0, max 100 and value 25, the sweep is 90 degrees.
            float sweep = 360f * slice.getValue() / range;
            if (sweep <= 0) {
                continue;
            }
            slicePaint.setColor(slice.getColor());
            // The gap is split between both ends. With a gap of 4 and a sweep of 90, the arc runs
            // from start + 2 for 86 degrees, and start still advances by the full 90.
            canvas.drawArc(oval, start + divideSize / 2f, Math.max(0f, sweep - divideSize), false, slicePaint);
            start += sweep;
        }
    }
}
