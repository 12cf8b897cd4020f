/*
 * Binds a list of music entries and native ad rows to a RecyclerView, with a name filter and a
 * highlighted selected row. Entry rows load their cover through Glide into a custom target that
 * also paints a Palette gradient behind the image. That target is kept in the view's tag so a
 * recycled row can cancel it. Ad rows take a NativeAd by row position from a cache filled from the
 * NativeAdsManager given to initAds, and fall back to the view given to setAdView. The filter
 * replaces the adapter's data with matches drawn from the list last passed to setFilterList.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter extends BaseMultiItemQuickAdapter<MusicItem, BaseViewHolder> implements Filterable {

    /**
     * Row whose title onBindViewHolder last marked selected; -1 until one is.
     */
    public int lastSelectedPosition = -1;
    private final Activity context;
    public MusicFilter filter;
    /**
     * Row to highlight. setSelectedPosition only stores it, so the caller must rebind the old and
     * new rows to move the highlight.
     */
    private int selectedPosition = -1;
    /**
     * Source for the filter; it must be an ArrayList, since getFilter casts it.
     */
    public List<MusicItem> filteredItems;
    public NativeAdsManager adsManager;
    /**
     * Ads already shown, indexed by row position divided by 10; initAds replaces it with an empty
     * list.
     */
    public List<NativeAd> nativeAds;
    private AdManager adLoader;
    /**
     * Shown inside ad rows when no NativeAd can be had.
     */
    private View adView;

    public MusicListAdapter(Activity c) {
        // Starts with no data; view type 1 uses the entry layout and view type 2 the ad container
        // layout.
        super(null);
        addItemType(1, R.layout.music_radio_item);
        addItemType(2, R.layout.native_ad_container);

        context = c;
    }

    /**
     * Loads img as a bitmap into imageView, showing the default album art while it loads and when
     * it fails.
     */
    private void loadRadioCover(final ImageView imageView, String img) {
        // A recycled row's earlier load, kept in the view's tag, is cleared first.
        AppUtils.clearPreviousLoad(imageView, R.id.cover);
        // into returns the target passed to it, which is stored under the same tag id below so the
        // next bind of this view can clear it.
        CustomTarget<Bitmap> coverTarget = Glide.with(imageView)
                .asBitmap()
                .load(img)
                .placeholder(R.drawable.music_default_album)
                .error(R.drawable.music_default_album)
                .listener(new RequestListener<Bitmap>() {
                              @Override
                              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                  //show default
                                  imageView.setImageResource(R.drawable.music_default_album);
                                  // Returning false lets Glide go on with its own failure
                                  // handling; the target below has no failure callback of its own,
                                  // so the image set here is what stays on screen.
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(Bitmap resource, Object model,
                                                             Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                  // Returning false passes the bitmap on to the target's
                                  // onResourceReady.
                                  return false;
                              }
                          }
                )
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }

                    // Nothing is released here, so the last image stays on screen after a clear.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (MusicListAdapter.this.getContext() != null) {
                            try {
                                // Palette works asynchronously and calls back later, so the
                                // context is checked again inside the callback. The bitmap is set
                                // at once below, and the gradient may arrive after it.
                                Palette.from(resource).generate(palette -> {
                                    if (MusicListAdapter.this.getContext() != null) {
                                        // Each swatch falls back to the app background color when
                                        // Palette finds none. For example, a cover with no light
                                        // vibrant swatch gives a gradient from the background
                                        // color down to its dominant color.
                                        int iStartColor = palette.getLightVibrantColor(ContextCompat.getColor(MusicListAdapter.this.getContext(), R.color.color_app_bg));
                                        int iEndColor = palette.getDominantColor(ContextCompat.getColor(MusicListAdapter.this.getContext(), R.color.color_app_bg));
                                        GradientDrawable gdBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{iStartColor, iEndColor});
                                        gdBackground.setCornerRadius(0f);
                                        imageView.setBackground(gdBackground);
                                    }
                                });
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }

                        imageView.setImageBitmap(resource);
                    }
                });
        imageView.setTag(R.id.cover, coverTarget);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        // Ad rows have no title, so selection handling is skipped for them.
        if (holder.getItemViewType() != 2) {
            // The old highlight is cleared before the new one is set, so a row that is both ends
            // up selected. For example, after setSelectedPosition(5) with lastSelectedPosition 3,
            // rebinding row 3 clears it, and rebinding row 5 selects it and makes 5 the last
            // selection.
            if (holder.getAdapterPosition() == lastSelectedPosition) {
                holder.getView(R.id.title).setSelected(false);
            }

            if (holder.getAdapterPosition() == selectedPosition) {
                holder.getView(R.id.title).setSelected(true);
                lastSelectedPosition = selectedPosition;
            }
        }
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    @Override
    public void convert(BaseViewHolder helper, MusicItem item) {
        Logger2.debug("position: " + helper.getAdapterPosition() + "item_type: " + helper.getItemViewType());
        switch (helper.getItemViewType()) {
            case 1:
                if (Build.VERSION.SDK_INT >= 21) {
                    // setTransitionName exists from API 21 on; the name is unique per row, such as
                    // cover7 for row 7.
                    helper.getView(R.id.cover).setTransitionName("cover" + helper.getAdapterPosition());
                }

                loadRadioCover((ImageView) helper.getView(R.id.cover), item.getCoverImg());
                helper.getView(R.id.title).setSelected(helper.getAdapterPosition() == selectedPosition);
                helper.setText(R.id.title, item.getDisplayName());
                // An empty string is set rather than nothing, so a recycled row never shows the
                // previous entry's artist.
                if (item.getArtist() != null && item.getArtist().length() > 0) {
                    helper.setText(R.id.artist, item.getArtist());
                } else {
                    helper.setText(R.id.artist, "");
                }
                break;
            case 2:
                int qPos = helper.getAdapterPosition();
                // Ten rows share one cache slot: rows 0 to 9 use index 0, and row 25 uses index 2.
                int qAdPos = qPos / 10;
                helper.getView(R.id.fbAdView).setVisibility(View.VISIBLE);
                NativeAd nativeAd = null;
                Logger2.debug("nativeAd position: " + qPos);
                try {
                    // A cached ad is reused first. Otherwise the next ad is taken from the manager
                    // once it has loaded, and cached only if it is not invalidated.
                    if (nativeAds != null && nativeAds.size() > qAdPos) {
                        nativeAd = nativeAds.get(qAdPos);
                    } else {
                        if (adsManager != null) {
                            Logger2.warn("nativeAd Requesting for new AD " + adsManager.isLoaded());
                            if (adsManager.isLoaded()) {
                                nativeAd = adsManager.nextNativeAd();
                                if (!nativeAd.isAdInvalidated()) nativeAds.add(nativeAd);
                                else {
                                    Logger2.warn("nativeAd is invalidated!");
                                    nativeAd = null;
                                }
                            }
                        }
                    }
                    if (nativeAd != null) {
                        Logger2.debug("nativeAd rendering...@" + qPos);
                        NativeAdLayout nativeAdLayout = helper.getView(R.id.fbAdView);
                        if (adLoader != null) adLoader.populateNativeAdWithBody(getContext(), nativeAdLayout, nativeAd);
                    } else {
                        Logger2.debug("FBnativeAd is null...@" + qPos);
                        if (adLoader != null) {
                            adLoader.attachAdView(helper.getView(R.id.adView), adView);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (adLoader != null) {
                        adLoader.attachAdView(helper.getView(R.id.adView), adView);
                    }
                }
                break;
        }
    }

    public void setFilterList(List<MusicItem> arrayList) {
        // Dropping the filter makes the next getFilter call build a new one over this list.
        filteredItems = arrayList;
        filter = null;
    }

    public void setSelectedPosition(int selectedItemPos) {
        selectedPosition = selectedItemPos;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Built from the list last given to setFilterList, which drops the filter before.
            filter = new MusicFilter((ArrayList<MusicItem>) filteredItems);
        }
        return filter;
    }

    /**
     * Sets the ad source and loader and starts an empty cache, so ads cached earlier are fetched
     * from the manager again.
     */
    public void initAds(NativeAdsManager adsManager, AdManager adLoader) {
        this.adsManager = adsManager;
        this.adLoader = adLoader;
        nativeAds = new ArrayList<>();
    }

    // Filter Custom Class
    public class MusicFilter extends Filter {
        /**
         * Fixed at construction; filtering always reads from this list, not from the adapter's
         * current data.
         */
        public ArrayList<MusicItem> sourceList;

        public MusicFilter(ArrayList<MusicItem> sourceList) {
            this.sourceList = sourceList;
        }

        /**
         * Filter runs this off the main thread. A match is an entry whose lowercased display name
         * contains the lowercased constraint; for example, "Jazz" keeps "Smooth Jazz FM" and drops
         * "Rock 101".
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toLowerCase();
                ArrayList<MusicItem> filters = new ArrayList<>();

                if (sourceList != null) for (int i = 0; i < sourceList.size(); i++) {
                    try {
                        if (sourceList.get(i).getDisplayName().toLowerCase().contains(constraint)) {
                            filters.add(sourceList.get(i));
                        }
                    } catch (Throwable e) {
                        // An entry whose name can't be read is skipped rather than ending the
                        // whole pass.
                        e.printStackTrace();
                    }
                }

                filterResults.count = filters.size();
                filterResults.values = filters;
            } else {
                // A null or empty constraint returns the whole source list.
                filterResults.count = sourceList.size();
                filterResults.values = sourceList;
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread. Clearing first means a result with a count of zero leaves
            // the list empty; matches are then copied in and all rows redrawn.
            MusicListAdapter.this.getData().clear();
            if (results != null && results.count > 0) {
                MusicListAdapter.this.getData().addAll((ArrayList<MusicItem>) results.values);
            }
            MusicListAdapter.this.notifyDataSetChanged();
        }
    }
}
