/*
 * Until params are given, touches go to the default view handling. Afterwards each gesture is
 * tracked from down to up. Moves under the slop are ignored, larger ones move the view so the
 * finger keeps its grip point, clamped inside the parent. A release without a drag counts as a
 * click.
 */
package com.lanrilin.realcashgames.pro.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The dashboard's gift button: a Lottie animation view that, once given its CoordinatorLayout
 * params, can be dragged around its parent within the params' margins. A touch that does not move
 * past the touch slop is a click.
 */
public class DraggableLottieView extends LottieAnimationView {

    /**
     * While null, every touch goes to the default handling.
     */
    private CoordinatorLayout.LayoutParams coordinatorParams;
    private final int touchSlop;
    /**
     * The raw screen position at touch-down, used to tell a drag from a tap.
     */
    private float downRawX;
    private float downRawY;
    /**
     * The view's x,y minus the finger's raw position at touch-down, so the same point stays under
     * the finger while dragging.
     */
    private float offsetX;
    private float offsetY;
    private boolean dragging;

    public DraggableLottieView(Context context) {
        this(context, null);
    }

    public DraggableLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Turns dragging on; the params' margins keep the view off the parent's edges. */
    public void setCoordinatorLayout(CoordinatorLayout.LayoutParams params) {
        this.coordinatorParams = params;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (coordinatorParams == null || !isEnabled() || !(getParent() instanceof View)) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                offsetX = getX() - downRawX;
                offsetY = getY() - downRawY;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Until the finger moves at least touchSlop on either axis, the gesture can still
                // be a click and the view stays put. Once dragging starts, it stays on.
                if (!dragging && Math.abs(event.getRawX() - downRawX) < touchSlop
                        && Math.abs(event.getRawY() - downRawY) < touchSlop) {
                    return true;
                }
                dragging = true;
                View parent = (View) getParent();
                float minX = coordinatorParams.leftMargin;
                // For example, a parent 1080 wide, a view 200 wide and 16 px margins allow x from
                // 16 to 864.
                float maxX = parent.getWidth() - getWidth() - coordinatorParams.rightMargin;
                float minY = coordinatorParams.topMargin;
                float maxY = parent.getHeight() - getHeight() - coordinatorParams.bottomMargin;
                setX(Math.max(minX, Math.min(maxX, event.getRawX() + offsetX)));
                setY(Math.max(minY, Math.min(maxY, event.getRawY() + offsetY)));
                return true;
            case MotionEvent.ACTION_UP:
                // A release after a drag is not a click.
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never clicks.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
