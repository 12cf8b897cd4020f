/*
 * Binds four variables onto a layout with a frame root, a text view and an image view. Each setter
 * stores its value, sets its own dirty bit and requests a rebind; executeBindings snapshots and
 * clears the flags under the lock and applies only the views whose bits are set. Bit 0x10 is the
 * invalidate-all bit and appears in every mask, so invalidateAll reapplies everything. The enabled
 * value is applied to the two views with opposite arguments.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class GameItemBindingImpl extends DoneButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public GameItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views with no includes and no id'd views, filling
        // bindings[0..2].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GameItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first bind applies every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, replacing any pending bits with just 0x10, which every
                // mask in executeBindings includes.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.textColor == variableId) {
            setTextColor((java.lang.Integer) variable);
        }
        else if (BindingIds.text == variableId) {
            setText((java.lang.String) variable);
        }
        else if (BindingIds.backgroundColorSecondary == variableId) {
            setBackgroundColor((java.lang.Integer) variable);
        }
        else if (BindingIds.enabled == variableId) {
            setEnabled((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTextColor(@Nullable java.lang.Integer textColor) {
        this.mTextColor = textColor;
        synchronized(this) {
            // Bits: textColor 0x1, text 0x2, background 0x4, enabled 0x8.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.textColor);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String text) {
        this.mText = text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.text);
        super.requestRebind();
    }
    @Override
    public void setBackgroundColor(@Nullable java.lang.Integer backgroundColor) {
        this.mBackgroundColor = backgroundColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.backgroundColorSecondary);
        super.requestRebind();
    }
    @Override
    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.enabled);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter called during binding marks
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer javaLangIntegerGetDefaultTextColorValue = null;
        boolean javaLangBooleanValueNotEnabled = false;
        java.lang.String javaLangStringValue = null;
        java.lang.Integer javaLangIntegerValueBg = null;
        boolean enabled = false;
        java.lang.Integer textColor = mTextColor;
        java.lang.String text = mText;
        java.lang.Integer backgroundColorSecondary = mBackgroundColor;

        boolean mEnabled = this.mEnabled;
        // 0x11 is the textColor bit or the invalidate-all bit; after only setText the flags are
        // 0x2, so only the 0x12 branches run.
        if ((dirtyFlags & 0x11L) != 0) {
            javaLangIntegerGetDefaultTextColorValue = textColor;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            javaLangStringValue = text;
        }
        if ((dirtyFlags & 0x14L) != 0) {
            javaLangIntegerValueBg = backgroundColorSecondary;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            enabled = mEnabled;
        }

        if((dirtyFlags & 0x18L) != 0) {
            javaLangBooleanValueNotEnabled = !enabled;
        }

        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, javaLangStringValue);
        }

        if ((dirtyFlags & 0x11L) != 0) {
            // safeUnbox turns a null colour into 0.
            this.mboundView1.setTextColor(androidx.databinding.ViewDataBinding.safeUnbox(javaLangIntegerGetDefaultTextColorValue));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The text view gets the negation of enabled and the image view gets enabled itself.
            this.mboundView1.setVisibility(VisibilityUtils.toVisibility(javaLangBooleanValueNotEnabled));
            this.mboundView2.setVisibility(VisibilityUtils.toVisibility(enabled));
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The same background colour tints both the text view and the image view.
            TintBindingAdapters.applyTextViewColor(this.mboundView1, javaLangIntegerValueBg);
            TintBindingAdapters.applyImageViewColor(this.mboundView2, javaLangIntegerValueBg);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
