package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the image picker's plain image row (ImageItemBinding): its one image view, iv_image.
 */
public abstract class ImageItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView ivImage;

    protected ImageItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView ivImage) {
        super(bindingComponent, root, localFieldCount);
        this.ivImage = ivImage;
    }
}
