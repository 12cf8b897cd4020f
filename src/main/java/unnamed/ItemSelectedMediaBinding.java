/*
 * Data-binding class for the item_selected_media layout, exposing its delete and thumbnail
 * ImageViews and a bindable Uri. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout id, and the default binding component is filled in when none is given. bind
 * attaches to a view that is already inflated. setUri is abstract, so the concrete subclass does
 * the actual binding, and getUri reads mUri.
 */
package unnamed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrilin.realcashgames.pro.R;

public abstract class ItemSelectedMediaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteView;

  @NonNull
  public final ImageView thumbnailView;

  @Bindable
  public Uri mUri;

  public ItemSelectedMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteView, ImageView thumbnailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteView = deleteView;
    this.thumbnailView = thumbnailView;
  }

  /**
   * This is abstract, so updating the views from the Uri happens in the concrete subclass.
   */
  public abstract void setUri(@Nullable Uri v);

  @Nullable
  public Uri getUri() {
    return mUri;
  }

  @NonNull
  public static ItemSelectedMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSelectedMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached: root is null and attachToRoot is false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSelectedMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the layout's generated binding being a subclass of this type.
    return (ItemSelectedMediaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_selected_media, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSelectedMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemSelectedMediaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_selected_media, null, false, component);
  }

  public static ItemSelectedMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectedMediaBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind looks up the binding for this view and layout id, and the
    // cast narrows the result to this type.
    return (ItemSelectedMediaBinding)bind(component, view, R.layout.item_selected_media);
  }
}
