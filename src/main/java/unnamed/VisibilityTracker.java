/*
 * Tracks one view at a time through its pre-draw listener and recomputes its position into a
 * single reused ViewPosition that is passed to the callback. detach removes the listener, empties
 * all three rects and clears the view, callback and suspended flag, so the tracker can be attached
 * again.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.alexvasilkov.gestures.animation.ViewPosition;

/**
 * Calls the callback on every pre-draw pass where ViewPosition.apply accepts the view, unless suspended.
 */
public class VisibilityTracker implements ViewTreeObserver.OnPreDrawListener {

  private final ViewPosition bounds = ViewPosition.newInstance();
  private VisibilityCallback callback;
  private View view;
  private boolean suspended;

  public interface VisibilityCallback {

    void onVisible(@NonNull ViewPosition bounds);
  }

  private boolean isViewLaidOut() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Before KitKat, a non-zero width and height is used as the laid-out check.
      return view.isLaidOut();
    } else {
      return view.getWidth() > 0 && view.getHeight() > 0;
    }
  }

  private void notifyIfVisible() {
    // Nothing is reported while detached or suspended, or when ViewPosition.apply returns false
    // for the view.
    if (view == null || callback == null || suspended || !ViewPosition.apply(bounds, view)) {
      return;
    }
    callback.onVisible(bounds);
  }

  public void detach() {
    if (view != null) {
      view.getViewTreeObserver().removeOnPreDrawListener(this);
    }
    bounds.view.setEmpty();
    bounds.viewport.setEmpty();
    bounds.image.setEmpty();
    view = null;
    callback = null;
    suspended = false;
  }

  public void attach(@NonNull View view, @NonNull VisibilityCallback callback) {
    this.view = view;
    this.callback = callback;
    this.view.getViewTreeObserver().addOnPreDrawListener(this);
    // Reports immediately if the view is already laid out; otherwise the first report waits for
    // the next pre-draw pass.
    if (isViewLaidOut()) {
      notifyIfVisible();
    }
  }

  public void setSuspended(boolean suspended) {
    // Only a real change has an effect. Resuming reports the current position at once, while
    // suspending returns early inside notifyIfVisible.
    if (this.suspended == suspended) {
      return;
    }
    this.suspended = suspended;
    notifyIfVisible();
  }

  @Override
  public boolean onPreDraw() {
    notifyIfVisible();
    // Returning true lets the current draw proceed.
    return true;
  }
}
