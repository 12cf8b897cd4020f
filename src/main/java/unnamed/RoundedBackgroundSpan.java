/*
 * Span that replaces its text with a rounded box: the text is drawn at its own size and color over
 * a rectangle filled with the background color. getSize and draw both measure width through
 * measureChipWidth at that size, so the space reserved in the line matches the box drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int textColor;
    private final float horizontalPadding = 5;
    private final float verticalPadding = 5;
    private final int cornerRadius = 12 ;
    private final float borderWidth = 2;
    private final float textSize;


    public RoundedBackgroundSpan(int backgroundColor, int textColor, float textSize) {
        super();
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSize;

    }


    /**
     * Width is the text width plus padding on both sides, rounded; for example, 40.3px of text
     * gives round(50.3) = 50.
     */
    private int measureChipWidth(CharSequence text, int start, int end, Paint paint) {
        String chipText = text.subSequence(start, end).toString();
        float textWidth = paint.measureText(chipText);
        return (int) Math.round((textWidth + 2 * horizontalPadding)) ;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Copied so the size and color changes don't reach the paint used for the rest of the
        // line.
        Paint localPaint = new Paint(paint);
        localPaint.setTextSize(textSize);
        localPaint.setColor(backgroundColor);


        float startY = top + verticalPadding;
        // Box height is textSize plus 5 above and 5 below, starting 5 below the line top.
        float endY = startY + textSize + 2 * verticalPadding;

        RectF rect = new RectF(x, startY, measureChipWidth(text, start, end, localPaint) + x, endY);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, localPaint);

        localPaint.setColor(textColor);
        // The baseline sits at startY + textSize, the bottom of the text area inside the box.
        canvas.drawText(text, start, end, x + horizontalPadding, endY - 2 * verticalPadding, localPaint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint localPaint = new Paint(paint);
        localPaint.setTextSize(textSize);
        return measureChipWidth(text, start, end, localPaint);
    }

}
