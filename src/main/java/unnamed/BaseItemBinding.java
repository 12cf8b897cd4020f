/*
 * Holds a selectable image row's image and frame views, fixed at construction, plus protected
 * copies of five bindable row values. These values change only through the abstract setters that a
 * subclass supplies.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gun0912.tedimagepicker.builder.type.SelectType;

/**
 * Base of the image picker's selectable image row (SelectableImageItemBinding): the image and its
 * item frame, and the row's layout variables.
 */
public abstract class BaseItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FrameLayout itemLayout;

    /**
     * These five fields match the BR ids selected, selectType, index, imageItem and selectable,
     * which setVariable and notifyPropertyChanged take.
     */
    @Bindable
    protected boolean selected;

    @Bindable
    protected SelectType selectType;

    @Bindable
    protected int index;

    @Bindable
    protected ImageItem imageItem;

    @Bindable
    protected boolean selectable;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable local fields
     * the binding tracks. The subclass must already have found both views under root.
     */
    protected BaseItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView imageView, FrameLayout itemLayout) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.itemLayout = itemLayout;
    }

    public abstract void setSelected(boolean selected);

    public abstract void setImageItem(@Nullable ImageItem imageItem);

    public abstract void setSelectType(@Nullable SelectType selectType);

    public abstract void setIndex(int index);

    public abstract void setSelectable(boolean selectable);
}
