package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import gun0912.tedimagepicker.base.FastScroller;
import gun0912.tedimagepicker.builder.type.SelectType;

import java.util.List;

/**
 * Base of the image picker's media binding (MediaPickerBinding): the media grid with its fast
 * scroller, and the strip of selected media with its frame. selectType and mediaList are the
 * layout variables.
 */
public abstract class BaseDataBinding extends ViewDataBinding {
    @NonNull
    public final FastScroller fastScroller;

    @NonNull
    public final RecyclerView rvMedia;

    @NonNull
    public final RecyclerView mediaView;

    @NonNull
    public final FrameLayout viewSelectedMedia;

    @Bindable
    protected SelectType selectType;

    @Bindable
    protected List<Uri> mediaList;

    protected BaseDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            FastScroller fastScroller, RecyclerView rvMedia, RecyclerView mediaView,
            FrameLayout viewSelectedMedia) {
        super(bindingComponent, root, localFieldCount);
        this.fastScroller = fastScroller;
        this.rvMedia = rvMedia;
        this.mediaView = mediaView;
        this.viewSelectedMedia = viewSelectedMedia;
    }

    public abstract void setMediaList(@Nullable List<Uri> mediaList);

    public abstract void setSelectType(@Nullable SelectType selectType);
}
