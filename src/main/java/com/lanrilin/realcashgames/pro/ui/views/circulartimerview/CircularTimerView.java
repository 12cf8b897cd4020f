package com.lanrilin.realcashgames.pro.ui.views.circulartimerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanrilin.realcashgames.pro.R;

import unnamed.QuizTimerListener;

/**
 * A countdown shown as a ring that empties as the time runs out, with a text in the middle. The
 * listener gives the text for each tick and hears when the time is up. startTimer runs the
 * countdown from the full time; pauseTimer and resumeTimer hold it and carry on; stopTimer ends it.
 */
public class CircularTimerView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;

    private String text = "";
    private int maxValue = 100;
    private float progress;

    private QuizTimerListener listener;
    private TimeFormatEnum timeFormat = TimeFormatEnum.SECONDS;
    private long durationMs;
    private long intervalMs = 1000L;

    private long remainingMs;
    /** Uptime at which the next tick is due, while running. */
    private long nextTickAt;
    /** Time to the next tick that was left when the timer was paused. */
    private long pausedDelay;
    private boolean running;
    private boolean paused;

    public CircularTimerView(Context context) {
        this(context, null);
    }

    public CircularTimerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        textPaint.setFakeBoldText(true);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    /** The time (in the unit given to setTimerListener) at which the ring is full. */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * Sets what the next startTimer counts down: time in the unit of timeFormat, one tick every
     * intervalMs milliseconds.
     */
    public void setTimerListener(QuizTimerListener listener, long time, TimeFormatEnum timeFormat, long intervalMs) {
        this.listener = listener;
        this.timeFormat = timeFormat;
        this.durationMs = timeFormat.toMillis(time);
        this.intervalMs = intervalMs;
    }

    /** Counts down from the full time, ending any countdown under way. */
    public void startTimer() {
        handler.removeCallbacks(tick);
        remainingMs = durationMs;
        running = true;
        paused = false;
        deliverTick();
        schedule(intervalMs);
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
    }

    public void pauseTimer() {
        if (!running) {
            return;
        }
        handler.removeCallbacks(tick);
        pausedDelay = Math.max(0L, nextTickAt - SystemClock.uptimeMillis());
        running = false;
        paused = true;
    }

    public void resumeTimer() {
        if (!paused) {
            return;
        }
        paused = false;
        running = true;
        schedule(pausedDelay);
    }

    private void schedule(long delay) {
        nextTickAt = SystemClock.uptimeMillis() + delay;
        handler.postAtTime(tick, nextTickAt);
    }

    private void onTick() {
        if (!running) {
            return;
        }
        remainingMs -= intervalMs;
        if (remainingMs <= 0) {
            remainingMs = 0;
            running = false;
            progress = 0;
            invalidate();
            if (listener != null) {
                listener.onTimerFinished();
            }
            return;
        }
        deliverTick();
        schedule(intervalMs);
    }

    private void deliverTick() {
        progress = timeFormat.fromMillis(remainingMs);
        if (listener != null) {
            setText(listener.onTimerTick(remainingMs));
        } else {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        oval.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(oval, ringPaint);
        float sweep = maxValue <= 0 ? 0f : 360f * Math.min(progress, maxValue) / maxValue;
        canvas.drawArc(oval, -90f, sweep, false, progressPaint);
        float baseline = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, oval.centerX(), baseline, textPaint);
    }
}
