/*
 * Holds the views and bindable variables of the activity_ted_image_picker layout for the image
 * picker screen. Every static inflate and bind method routes to ViewDataBinding with that layout
 * id, and uses the default binding component unless one is passed in. The constructor receives
 * each view already resolved and stores it in a final field. Variables such as the title, the
 * selection counts and the view model are set through abstract setters, so a concrete subclass
 * decides how a new value reaches the views. The getters only return the matching m-prefixed
 * field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrilin.realcashgames.pro.R;
import gun0912.tedimagepicker.builder.type.ButtonGravity;

public abstract class ActivityTedImagePickerBinding extends ViewDataBinding {
  /**
   * Views taken from the inflated layout. They are final and marked non-null, so callers use them
   * without checks for as long as the binding lives. contentBinding, navigationView and both empty
   * views are nested bindings rather than plain views.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final BaseDataBinding contentBinding;

  @NonNull
  public final SelectedAlbumDropDownBinding navigationView;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final DoneButtonBinding emptyView;

  @NonNull
  public final DoneButtonBinding emptyViewSecondary;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Bindable variables read back by the getters below. The boxed Integer counts and the object
   * variables start as null, and the boolean flags start as false.
   */
  @Bindable
  public Integer mMaxCount;

  @Bindable
  public boolean mShowDone;

  @Bindable
  public ButtonGravity mButtonGravity;

  @Bindable
  public String mTitle;

  @Bindable
  public Integer mMinCount;

  @Bindable
  public String mSubtitle;

  @Bindable
  public boolean mShowTitle;

  @Bindable
  public AlbumItem mViewModel;

  @Bindable
  public boolean mMultiSelect;

  /**
   * The first three arguments go unchanged to ViewDataBinding, and each remaining argument is
   * stored in the field of the same name.
   */
  public ActivityTedImagePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, BaseDataBinding contentBinding, SelectedAlbumDropDownBinding navigationView,
      RecyclerView tabRecyclerView, RecyclerView recyclerView, Toolbar toolbar,
      ConstraintLayout rootLayout, DoneButtonBinding emptyView, DoneButtonBinding emptyViewSecondary,
      LinearLayout bottomBar, FrameLayout adContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.contentBinding = contentBinding;
    this.navigationView = navigationView;
    this.tabRecyclerView = tabRecyclerView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.rootLayout = rootLayout;
    this.emptyView = emptyView;
    this.emptyViewSecondary = emptyViewSecondary;
    this.bottomBar = bottomBar;
    this.adContainer = adContainer;
  }

  /**
   * Each setter is abstract, and the nullable ones accept null according to their annotations.
   */
  public abstract void setMaxCount(@Nullable Integer maxCount);

  public abstract void setShowDone(boolean showDone);

  public abstract void setButtonGravity(@Nullable ButtonGravity buttonGravity);

  public abstract void setTitle(@Nullable String title);

  public abstract void setMinCount(@Nullable Integer minCount);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setShowTitle(boolean showTitle);

  public abstract void setViewModel(@Nullable AlbumItem viewModel);

  public abstract void setMultiSelect(boolean multiSelect);

  /**
   * Each getter returns its field as it is, so it reports null or false until something assigns
   * that field.
   */
  @Nullable
  public Integer getMaxCount() {
    return mMaxCount;
  }

  public boolean getShowDone() {
    return mShowDone;
  }

  @Nullable
  public ButtonGravity getButtonGravity() {
    return mButtonGravity;
  }

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @Nullable
  public Integer getMinCount() {
    return mMinCount;
  }

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public boolean getShowTitle() {
    return mShowTitle;
  }

  @Nullable
  public AlbumItem getViewModel() {
    return mViewModel;
  }

  public boolean getMultiSelect() {
    return mMultiSelect;
  }

  /**
   * Uses the default component and is otherwise the same as the four-argument form below.
   */
  @NonNull
  public static ActivityTedImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, through the two-argument form.
   */
  @NonNull
  public static ActivityTedImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three-argument form ends here: ViewDataBinding.inflateInternal inflates
   * activity_ted_image_picker and returns the result typed as this binding.
   */
  @NonNull
  @Deprecated
  public static ActivityTedImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTedImagePickerBinding>inflateInternal(inflater, R.layout.activity_ted_image_picker, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityTedImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTedImagePickerBinding>inflateInternal(inflater, R.layout.activity_ted_image_picker, null, false, component);
  }

  /**
   * Binds a view of this layout that is already inflated, using the default component.
   */
  public static ActivityTedImagePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTedImagePickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTedImagePickerBinding)bind(component, view, R.layout.activity_ted_image_picker);
  }
}
