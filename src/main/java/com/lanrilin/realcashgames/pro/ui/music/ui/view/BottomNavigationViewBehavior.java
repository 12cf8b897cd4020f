/*
 * Moves the attached view vertically in step with nested scrolling in a CoordinatorLayout: each
 * pre-scroll shifts translationY by dy, clamped between 0 and the view's height, and when a scroll
 * ends the view slides to fully shown or fully hidden, whichever is nearer. Any Snackbar laid out
 * alongside is anchored to the view. hideView forces the hidden position, and setScrollEnabled
 * switches the end-of-scroll slide on or off. The scroll type recorded at start and the lazily
 * built animator are shared across these calls.
 */
package com.lanrilin.realcashgames.pro.ui.music.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import org.jetbrains.annotations.NotNull;

public class BottomNavigationViewBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Gates only the slide in onStopNestedScroll; dragging in onNestedPreScroll goes on while this
     * is false.
     */
    private boolean enabled = true;
    private ValueAnimator translationAnimator;
    /**
     * Type of the most recent nested scroll to start; 0 is touch, 1 is non-touch.
     */
    private int scrollType;

    public BottomNavigationViewBehavior() {
    }

    @SuppressWarnings("UnusedDeclaration")
    public BottomNavigationViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Animates translationY from its current value to 0 or the child's height over 150 ms; any
     * running slide is cancelled first so the new one starts from where the view is now.
     */
    private void slideChild(final View child, boolean visible) {
        if (translationAnimator == null) {
            translationAnimator = new ValueAnimator();
            translationAnimator.setInterpolator(new DecelerateInterpolator());
            translationAnimator.setDuration(150);
            translationAnimator.addUpdateListener(animation -> {
                final float translationY = (float) animation.getAnimatedValue();
                child.setTranslationY(translationY);
            });
        } else {
            translationAnimator.cancel();
        }

        float translationTarget = visible ? 0F : (float) child.getHeight();
        translationAnimator.setFloatValues(child.getTranslationY(), translationTarget);
        translationAnimator.start();
    }

    private void anchorToSnackbar(View child, Snackbar.SnackbarLayout snackbarLayout) {
        // Anchoring is skipped when the Snackbar is not laid out with CoordinatorLayout params.
        if (snackbarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarLayout.getLayoutParams();
            params.setAnchorId(child.getId());
            params.anchorGravity = Gravity.CENTER_HORIZONTAL;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            snackbarLayout.setLayoutParams(params);
        }
    }

    public void hideView(CoordinatorLayout coordinatorLayout, V view) {
        int[] consumed = new int[2];
        boolean wasEnabled = enabled;
        if (enabled) setScrollEnabled(false);
        // A dy of 1000 drives translationY past the child's height, and the clamp in onNestedPreScroll
        // pins it at the height, the fully hidden position. Turning scroll off first cancels and drops
        // any running slide so it cannot override this.
        onNestedPreScroll(coordinatorLayout, view, null, 0, 1000, consumed, 0);
        // Restores the previous setting, so a behavior that was already turned off stays off.
        if (wasEnabled) setScrollEnabled(true);
    }

    public void setScrollEnabled( boolean value){
        enabled = value;
        // Besides the flag, resets the recorded scroll type and drops the animator, so the next
        // slide builds a new one.
        scrollType = 0;
        if(translationAnimator!=null){
            translationAnimator.cancel();
            translationAnimator = null;
        }
    }

    @Override
    public boolean layoutDependsOn(@NotNull CoordinatorLayout parent, @NotNull V child, @NotNull View dependency) {
        if (dependency instanceof Snackbar.SnackbarLayout) {
            // Anchoring is a side effect here; the dependency result itself comes from the
            // superclass.
            anchorToSnackbar(child, (Snackbar.SnackbarLayout) dependency);
        }
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public void onNestedPreScroll(@NotNull CoordinatorLayout coordinatorLayout, @NotNull V child, @NotNull View target, int dx, int dy, @NonNull @NotNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Example with height 56: translation 20 and dy 50 give 70, clamped to 56; translation 20
        // and dy -30 give -10, clamped to 0. dx is ignored and consumed is left as is, so the
        // scrolling content still gets the whole dy.
        float translationTarget = child.getTranslationY() + dy;
        translationTarget = Math.max(0F, Math.min((float) child.getHeight(), translationTarget));
        child.setTranslationY(translationTarget);
    }

    @Override
    public boolean onStartNestedScroll(@NotNull CoordinatorLayout coordinatorLayout, @NotNull V child, @NotNull View directTargetChild, @NotNull View target, int axes, int type) {
        // Accepts only the vertical axis and stops a running slide so the view follows the new
        // scroll directly.
        if (axes != 2) return false;
        scrollType = type;
        if(translationAnimator!=null) {
            translationAnimator.cancel();
        }
        return true;
    }

    @Override
    public void onStopNestedScroll(@NotNull CoordinatorLayout coordinatorLayout, @NotNull V child, @NotNull View target, int type) {
        if(!enabled) return;
        // A touch stop snaps only if no non-touch scroll has started since; otherwise the snap
        // waits for that one to stop.
        if (scrollType == 0 || type == 1) {
            // With height 56, translation 27 is under 28 and the view slides back to 0, while 30
            // slides it to 56.
            boolean visible = child.getTranslationY() < (float) child.getHeight() * 0.5F;
            slideChild(child, visible);
        }
    }
}
