/*
 * Data-binding base for the done button layout, holding bindable text, background colour, text
 * colour and an enabled flag. Setters are abstract for the generated subclass, while getters read
 * the fields directly. Every inflate and bind factory resolves to layout_done_button through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, and the overloads without a component
 * use DataBindingUtil's default component.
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

public abstract class DoneButtonBinding extends ViewDataBinding {
  @Bindable
  public String mText;

  @Bindable
  public Integer mBackgroundColor;

  @Bindable
  public Integer mTextColor;

  @Bindable
  public boolean mEnabled;

  public DoneButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setBackgroundColor(@Nullable Integer backgroundColor);

  @Nullable
  public Integer getBackgroundColor() {
    return mBackgroundColor;
  }

  public abstract void setTextColor(@Nullable Integer textColor);

  @Nullable
  public Integer getTextColor() {
    return mTextColor;
  }

  public abstract void setEnabled(boolean enabled);

  public boolean isEnabled() {
    return mEnabled;
  }

  @NonNull
  public static DoneButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the layout root's own layout_ attributes are
    // not applied until it is added to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DoneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DoneButtonBinding>inflateInternal(inflater, R.layout.layout_done_button, null, false, component);
  }

  @NonNull
  public static DoneButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DoneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, LayoutInflater adds the root to parent as part of inflating.
    return ViewDataBinding.<DoneButtonBinding>inflateInternal(inflater, R.layout.layout_done_button, parent, attachToParent, component);
  }

  public static DoneButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DoneButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<DoneButtonBinding>bind(component, view, R.layout.layout_done_button);
  }
}
