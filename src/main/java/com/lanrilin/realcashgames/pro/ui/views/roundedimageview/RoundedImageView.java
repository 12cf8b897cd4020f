/*
 * Reads the corner radius and oval flag once, from the layout attributes. It rebuilds a clip path
 * whenever the size changes, and clips the normal image drawing to it. When neither is set,
 * drawing is left as it is.
 */
package com.lanrilin.realcashgames.pro.ui.views.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanrilin.realcashgames.pro.R;

/**
 * An ImageView that draws its content inside rounded corners ({@code riv_corner_radius}) or, with
 * {@code riv_oval}, inside the oval that fits its bounds.
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;
    private boolean oval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both attributes default to off: radius 0 and not oval.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        try {
            cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0f);
            oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path covers the whole view, padding included, and is rebuilt only here, so it
        // follows each new size.
        bounds.set(0, 0, w, h);
        clipPath.reset();
        if (oval) {
            // The oval ignores cornerRadius and fits the full bounds, so a square view becomes a
            // circle.
            clipPath.addOval(bounds, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With nothing to round, drawing skips the clip.
        if (!oval && cornerRadius <= 0f) {
            super.onDraw(canvas);
            return;
        }
        // The saved count is restored exactly, so the clip does not leak into the rest of the
        // drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
