/*
 * Binds two variables, a select type and a list of media URIs, to a media view inside a
 * LinearLayout root. Each setter stores its value, ORs its bit into dirtyFlags and requests a
 * rebind; executeBindings later takes and clears the flags under the lock and updates only what
 * changed. Bit 1 marks the select type, bit 2 the media list and bit 4 a full rebind from
 * invalidateAll.
 */
package unnamed;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrilin.realcashgames.pro.R;
import gun0912.tedimagepicker.base.FastScroller;
import gun0912.tedimagepicker.builder.type.SelectType;

import java.util.List;

public class MediaPickerBinding extends BaseDataBinding
{
	@Nullable
	private static final IncludedLayouts INCLUDES;
	@Nullable
	private static final SparseIntArray VIEWS_WITH_IDS;
	
	@NonNull
	private final LinearLayout rootLayout;
	/**
	 * Pending-change bits, read and written only while synchronized on this binding.
	 */
	private long dirtyFlags;
	
	public MediaPickerBinding(@Nullable final DataBindingComponent component, @NonNull final View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 5, MediaPickerBinding.INCLUDES, MediaPickerBinding.VIEWS_WITH_IDS));
	}
	
	@Override
	public void executeBindings() {
		final long dirtyFlags;
		// Copying and zeroing under the lock means a setter racing with this pass sets a fresh bit
		// for the next pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final SelectType selectType = this.selectType;
		final List<Uri> mediaList = this.mediaList;
		// Stays false for a null or non-MULTI select type.
		boolean multiSelect = false;
		// Flag 1: selectType changed, flag 2: mediaList changed, flag 4: full rebind
		final long selectTypeDirty = 5L & dirtyFlags;
		if (selectTypeDirty != 0L && selectType == SelectType.MULTI) {
			multiSelect = true;
		}
		// Mask 6 covers bits 2 and 4; e.g. after only setMediaList the flags are 2, so 5&2 is 0
		// and visibility is left alone while 6&2 reloads the images.
		final long mediaListDirty = 6L & dirtyFlags;
		if (selectTypeDirty != 0L) {
			this.mediaView.setVisibility(VisibilityUtils.toVisibility(multiSelect));
		}
		if (mediaListDirty != 0L) {
			ImageBindingAdapter.loadImages(this.mediaView, mediaList, true);
		}
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0L;
		}
	}
	
	@Override
	public void setMediaList(@Nullable final List<Uri> list) {
		this.mediaList = list;
		synchronized (this) {
			this.dirtyFlags |= 0x2L;
		}
		super.notifyPropertyChanged(BindingIds.mediaList);
		super.requestRebind();
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 4L;
		}
		this.requestRebind();
	}
	
	@Override
	public void setSelectType(@Nullable final SelectType selectType) {
		this.selectType = selectType;
		synchronized (this) {
			this.dirtyFlags |= 0x1L;
		}
		super.notifyPropertyChanged(BindingIds.selectType);
		super.requestRebind();
	}
	
	@Override
	public boolean onFieldChange(final int n, final Object o, final int n2) {
		// No observable fields are bound, so field changes never need a rebind.
		return false;
	}
	
	@Override
	public boolean setVariable(final int n, @Nullable final Object o) {
		boolean b = true;
		if (BindingIds.selectType == n) {
			this.setSelectType((SelectType) o);
		} else {
			if (BindingIds.mediaList != n) {
				b = false;
			}
			else {
				this.setMediaList((List) o);
			}
		}
		return b;
	}
	
	private MediaPickerBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
		super(dataBindingComponent, view, 0, (FastScroller) array[4], (RecyclerView) array[3], (RecyclerView) array[1], (FrameLayout) array[2]);
		// Starts with every bit set, then invalidateAll replaces it with 4 so the first pass
		// applies both variables.
		this.dirtyFlags = -1L;
		this.rootLayout = (LinearLayout) array[0];
		this.rootLayout.setTag(null);
		this.mediaView.setTag(null);
		this.setRootTag(view);
		this.invalidateAll();
	}
	
	static {
		INCLUDES = null;
		(VIEWS_WITH_IDS = new SparseIntArray()).put(R.id.view_selected_media, 2);
		MediaPickerBinding.VIEWS_WITH_IDS.put(R.id.rv_media, 3);
		MediaPickerBinding.VIEWS_WITH_IDS.put(R.id.fast_scroller, 4);
	}
}
