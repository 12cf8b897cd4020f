/*
 * Data binding for a layout with a ConstraintLayout root and one ImageView child, which has no
 * bound variables. The constructor maps both views, tags the root, marks everything dirty and asks
 * for a rebind. The rebind then only clears the dirty flag, so the binding keeps no state beyond
 * that one flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrilin.realcashgames.pro.R;

public class ImageItemBinding extends ImageItemBindingBase {

       private static final ViewDataBinding.IncludedLayouts sIncludes = null;
       private static final SparseIntArray sViewsWithIds;
   
       static {
           sViewsWithIds = new SparseIntArray();
           // The image view takes slot 1 of the bindings array and the root takes slot 0, which is
           // why mapBindings is asked for 2 slots.
           sViewsWithIds.put(R.id.iv_image, 1);
       }

    @NonNull
    private final ConstraintLayout mRoot;
    private long mDirtyFlags;

    public ImageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        // -1 sets every bit as dirty until invalidateAll narrows it to the single bit this layout
        // uses.
        mDirtyFlags = -1;
        mRoot = (ConstraintLayout) bindings[0];
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only one dirty bit exists because there are no variables to track; requestRebind
            // below schedules executeBindings to run later.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind, the pass only clears the flag, so hasPendingBindings returns
            // false afterward.
            mDirtyFlags = 0;
        }
    }

}
