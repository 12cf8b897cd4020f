/*
 * Binds one selectable image tile: an image, a multi-select layer, a selection overlay, a numbered
 * title, and an item layout whose visibility follows selectable. Each setter stores its value in
 * the base class, sets its own bit in dirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits and updates only the views that depend on a changed value.
 * invalidateAll sets a bit that every mask in executeBindings includes, so one pass refreshes
 * every view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanrilin.realcashgames.pro.R;
import gun0912.tedimagepicker.builder.type.SelectType;

public class SelectableImageItemBinding extends BaseItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final FrameLayout selectedLayout;
    @NonNull
    private final View selectedOverlay;
    @NonNull
    private final TextView titleText;
    /**
     * Bits: 0x1 selected, 0x2 selectType, 0x4 index, 0x8 imageItem, 0x10 selectable, 0x20 refresh
     * everything. The bits 0x40 to 0x200 are only set inside executeBindings, to mark which branch
     * of selected was taken.
     */
    private long dirtyFlags;

	public SelectableImageItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps six views out of the layout into an array indexed 0 to 5, which the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

	private SelectableImageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes 1 and 5 go to the base class as the image view and the item layout; 0, 2, 3 and
        // 4 are kept in this class.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            );
        this.dirtyFlags = -1;
        // Clears the tags that the mapping step used to find each view.
        this.imageView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectedLayout = (FrameLayout) bindings[2];
        this.selectedLayout.setTag(null);
        this.selectedOverlay = (View) bindings[3];
        this.selectedOverlay.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.itemLayout.setTag(null);
        setRootTag(root);
        // Marks every view as due for a first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 is part of every mask and already covers
                // any single bits that are pending.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so the caller can tell that the variable does not belong to
        // this layout.
        if (BR.selected == variableId) {
            setSelected((boolean) variable);
        }
        else if (BR.selectType == variableId) {
            setSelectType((SelectType) variable);
        }
        else if (BR.index == variableId) {
            setIndex((int) variable);
        }
        else if (BR.imageItem == variableId) {
            setImageItem((ImageItem) variable);
        }
        else if (BR.selectable == variableId) {
            setSelectable((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same steps: store the value, mark its bit under the lock, notify
     * observers of that property, then request a rebind.
     */
    @Override
    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }
    @Override
    public void setImageItem(@Nullable ImageItem ImageItem) {
        this.imageItem = ImageItem;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.imageItem);
        super.requestRebind();
    }
    @Override
    public void setSelectType(@Nullable SelectType SelectType) {
        this.selectType = SelectType;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selectType);
        super.requestRebind();
    }
    @Override
    public void setIndex(int Index) {
        this.index = Index;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }
    @Override
    public void setSelectable(boolean Selectable) {
        this.selectable = Selectable;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.selectable);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step, so a setter called during this
        // pass marks work for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean Selected = this.selected;
        SelectType selectType = this.selectType;
        int index = this.index;
        ImageItem imageItem = this.imageItem;
        boolean selectable = this.selectable;
        boolean selectTypeMulti = false;
        Uri imageItemUri = null;
        String indexString = null;
        String titleTextString = null;
        Drawable titleTextBackground = null;

        // 0x25 covers selected, index and the full refresh, which are the inputs of the title
        // text.
        if ((dirtyFlags & 0x25L) != 0) {
                if (Selected) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            // 0x21 covers selected or the full refresh; the background depends only on selected.
            if ((dirtyFlags & 0x21L) != 0) {
                if (Selected) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x21L) != 0) {
                titleTextBackground = AppCompatResources.getDrawable(titleText.getContext(),
                        Selected ? R.drawable.bg_multi_image_selected : R.drawable.bg_multi_image_unselected);
            }
        }
        if ((dirtyFlags & 0x22L) != 0) {
                selectTypeMulti = selectType == SelectType.MULTI;
        }
        if ((dirtyFlags & 0x28L) != 0) {
                // A null item leaves the uri null, and that null is still passed to loadImage.
                if (imageItem != null) {
                    imageItemUri = imageItem.getUri();
                }
        }
        // The index is turned into text only when selected is true. For example, after setIndex(3)
        // on a selected item, dirtyFlags 0x4 matches 0x25 and 0x80 is added. indexString then
        // becomes "3" and the title shows "3", while 0x21 does not match, so the background is not
        // reloaded.
        if ((dirtyFlags & 0x80L) != 0) {
                indexString = String.valueOf(index);
        }
        if ((dirtyFlags & 0x25L) != 0) {
                // selected items show their index, unselected ones show nothing
                titleTextString = Selected ? indexString : "";
        }
        // batch finished
        if ((dirtyFlags & 0x28L) != 0) {
                ImageBindingAdapter.loadImage(this.imageView, imageItemUri);
        }
        if ((dirtyFlags & 0x22L) != 0) {
                // The multi-select layer shows only when selectType is MULTI.
                this.selectedLayout.setVisibility(VisibilityUtils.toVisibility(selectTypeMulti));
        }
        if ((dirtyFlags & 0x21L) != 0) {
                this.selectedOverlay.setVisibility(VisibilityUtils.toVisibility(Selected));
                ViewBindingAdapter.setBackground(this.titleText, titleTextBackground);
        }
        if ((dirtyFlags & 0x25L) != 0) {
                TextViewBindingAdapter.setText(this.titleText, titleTextString);
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // Depends on selectable alone, through mask 0x30.
                this.itemLayout.setVisibility(VisibilityUtils.toVisibility(selectable));
        }
    }
}
