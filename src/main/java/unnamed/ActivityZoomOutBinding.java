/*
 * Data-binding class for the activity_zoom_out layout that exposes the layout's GestureImageView
 * as the image field. Every inflate overload ends in inflateInternal with this layout id, filling
 * in the default binding component when the caller gives none. bind does the same for a view that
 * is already inflated. The class is abstract, so the concrete instance comes from the data-binding
 * runtime, and each cast assumes it returns this type for this layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alexvasilkov.gestures.views.GestureImageView;

import com.lanrilin.realcashgames.pro.R;

public abstract class ActivityZoomOutBinding extends ViewDataBinding {
  @NonNull
  public final GestureImageView image;

  /**
   * Passes the root and local field count to ViewDataBinding and keeps the image view found in the
   * layout.
   */
  public ActivityZoomOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GestureImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static ActivityZoomOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityZoomOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZoomOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityZoomOutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_zoom_out, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityZoomOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false here, so the inflated view stays detached until
    // the caller adds getRoot() to a hierarchy.
    return (ActivityZoomOutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_zoom_out, null, false, component);
  }

  public static ActivityZoomOutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityZoomOutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityZoomOutBinding) ViewDataBinding.bind(component, view, R.layout.activity_zoom_out);
  }
}
