/*
 * Abstract data binding for the selected-album drop-down layout, holding three bindable values: a
 * title, an enabled flag and an album item. The getters here only return the stored fields, and
 * concrete subclasses implement the setters. All static inflate and bind helpers pass the same
 * layout resource to ViewDataBinding; the shorter overloads supply DataBindingUtil's default
 * component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrilin.realcashgames.pro.R;

public abstract class SelectedAlbumDropDownBinding extends ViewDataBinding {
  @Bindable
  public String mTitle;

  @Bindable
  public boolean mEnabled;

  @Bindable
  public AlbumItem mAlbum;

  public SelectedAlbumDropDownBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract here; getTitle returns whatever the subclass setter stores in mTitle.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setEnabled(boolean enabled);

  public boolean isEnabled() {
    return mEnabled;
  }

  /**
   * Abstract like the other setters; getAlbum reads back the mAlbum field the subclass sets.
   */
  public abstract void setAlbum(@Nullable AlbumItem album);

  @Nullable
  public AlbumItem getAlbum() {
    return mAlbum;
  }

  @NonNull
  public static SelectedAlbumDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectedAlbumDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectedAlbumDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SelectedAlbumDropDownBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_selected_album_drop_down, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SelectedAlbumDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return (SelectedAlbumDropDownBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_selected_album_drop_down, null, false, component);
  }

  public static SelectedAlbumDropDownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectedAlbumDropDownBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from this layout; the cast assumes the view came from
    // it.
    return (SelectedAlbumDropDownBinding)ViewDataBinding.bind(component, view, R.layout.layout_selected_album_drop_down);
  }
}
