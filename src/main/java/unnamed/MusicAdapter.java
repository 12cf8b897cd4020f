/*
 * Binds MusicItem rows into a multi-type list with three view types: songs, native ad slots, and a
 * favorites entry. The selected song is tracked by position and its title is marked selected
 * during binding. Ad slots take ads from a growing cache or from the ads manager, and fall back to
 * a plain ad view. It also supplies first-letter section names to a fast scroller. Its filter
 * searches the list last given to setFilterList and replaces the adapter's data with the matches.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends BaseMultiItemQuickAdapter<MusicItem, BaseViewHolder> implements FastScrollRecyclerView.SectionedAdapter, Filterable {

    public MusicFilter musicFilter;
    public List<MusicItem> musicItems;
    private Activity activity;
    /**
     * nativeAdsManager, adLoader and the nativeAds cache are only set by setNativeAds; until then
     * ad slots do nothing with them.
     */
    public NativeAdsManager nativeAdsManager;
    public List<NativeAd> nativeAds;
    private AdManager adLoader;
    private View adView;


    public MusicAdapter(Activity context, int row) {
        super(null);

        // Type 1 is a song row and type 3 a favorites entry, and both use the caller's row layout;
        // type 2 is the native ad container.
        addItemType(1, row);
        addItemType(2, R.layout.native_ad_container);
        addItemType(3, row);

        activity = context;
        addChildClickViewIds(R.id.btnFav);

    }

    /**
     * The default album art shows while the cover loads and stays there if loading fails. A
     * recycled row's earlier load, kept in the view's tag, is cleared first, so it cannot set its
     * cover on the row's new song.
     */
    private void loadCover(final ImageView imageView, String uri) {
        AppUtils.clearPreviousLoad(imageView, R.id.cover);
        CustomTarget<Bitmap> coverTarget = Glide.with(imageView).asBitmap().load(uri)
                .placeholder(R.drawable.music_default_album)
                .error(R.drawable.music_default_album)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> imageTarget, boolean isFirstResource) {
                        imageView.setImageResource(R.drawable.music_default_album);
                        // Sets the default art directly, then returns false so Glide still runs
                        // its normal failure handling, including the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> imageTarget, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    imageView.setImageBitmap(resource);
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
            }

            // Left empty, so the last bitmap stays on the view after the request is cleared.
            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
            }
        });
        // Keeping the target in the view's tag lets the next bind clear this load through
        // clearPreviousLoad.
        imageView.setTag(R.id.cover, coverTarget);
    }

    /**
     * Index of the song row to show as selected; -1 means none. lastSelectedPos remembers which
     * row was marked so a later bind can unmark it.
     */
    private int selectedPos = -1;
    public int lastSelectedPos = -1;

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // After the normal bind, a row at the old selected position is unmarked and a row at the
        // new position is marked, and the new position is recorded as last selected.
        super.onBindViewHolder(holder, position, payloads);
        if (holder.getItemViewType() == 1) {
            if (holder.getAdapterPosition() == lastSelectedPos) {
                holder.getView(R.id.title).setSelected(false);
            }
            if (holder.getAdapterPosition() == selectedPos) {
                holder.getView(R.id.title).setSelected(true);
                lastSelectedPos = selectedPos;
            }
        }
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    @Override
    public void convert(BaseViewHolder helper, MusicItem item) {

        switch (helper.getItemViewType()) {
            case 1:
                loadCover((ImageView) helper.getView(R.id.cover), item.getCoverImg());
                helper.getView(R.id.title).setSelected(helper.getAdapterPosition() == selectedPos);
                helper.setText(R.id.title, item.getDisplayName());
                helper.setText(R.id.artist, item.getArtist());
                helper.setText(R.id.duration, CommonUtils.formatDuration(item.getDuration()));
                helper.setImageResource(R.id.btnFav, item.isFavorite() ? R.drawable.music_ic_favorite_yes : R.drawable.music_ic_favorite_no);
                break;

            case 2:
                int position = helper.getAdapterPosition();

                // one native ad per block of ten positions
                int adPosition=(position)/10;

                helper.getView(R.id.fbAdView).setVisibility(View.VISIBLE);

                NativeAd nativeAd=null;

                Logger2.debug("nativeAd position: "+position);
                try {
                    // A cached ad is reused when the cache is large enough. Otherwise a ready
                    // manager supplies the next ad, which is appended to the cache unless it has
                    // been invalidated.
                    if (nativeAds!=null && nativeAds.size()>adPosition) {
                        nativeAd = nativeAds.get(adPosition);
                    } else if (nativeAdsManager != null) {
                        Logger2.debug("nativeAd Requesting for new AD "+ nativeAdsManager.isLoaded());
                        if (nativeAdsManager.isLoaded()) {
                            nativeAd = nativeAdsManager.nextNativeAd();
                            if (!nativeAd.isAdInvalidated()){
                                nativeAds.add(nativeAd);
                            }else{
                                Logger2.debug("nativeAd is invalidated!");
                                nativeAd = null;
                            }
                        }
                    }

                    if (nativeAd!=null) {
                        Logger2.debug("nativeAd rendering...@"+position);
                        NativeAdLayout adView=helper.getView(R.id.fbAdView);
                        if (adLoader != null) {
                            adLoader.populateNativeAdWithBody(getContext(), adView, nativeAd);
                        }
                    }else{
                        Logger2.debug("FBnativeAd is null...@"+position);
                        if (adLoader!=null){
                            adLoader.attachAdView((ViewGroup)helper.getView(R.id.adView), adView);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (adLoader!=null){
                        adLoader.attachAdView((ViewGroup)helper.getView(R.id.adView), adView);
                    }
                }

                break;
            case 3:
                // The favorites row reuses the song layout with a fixed gradient and heart icon, a
                // fixed title, and the artist and play views hidden.
                helper.setBackgroundResource(R.id.cover, R.drawable.music_fav_bg_grad);
                helper.setImageResource(R.id.cover, R.drawable.music_ic_favorite_white);
                ((ImageView) helper.getView(R.id.cover)).setScaleType(ImageView.ScaleType.CENTER);
                helper.setText(R.id.title, R.string.music_album_fav);
                helper.getView(R.id.artist).setVisibility(View.GONE);
                helper.getView(R.id.play).setVisibility(View.GONE);
                break;
        }
    }

    /** The list the filter searches from now on (a filter built before is dropped). */
    public void setFilterList(List<MusicItem> list) {
        musicItems = list;
        musicFilter = null;
    }

    public void setNativeAds(NativeAdsManager nativeAdsManager, AdManager adLoader){
        this.nativeAdsManager=nativeAdsManager;
        this.adLoader=adLoader;
        // Starts a new empty cache, so ads cached for the previous manager are no longer reused.
        this.nativeAds=new ArrayList<>();
    }

    public void setSelectedPosition(int i) {
        selectedPos = i;
    }

    @Override
    @NonNull
    public String getSectionName(int i) {
        try {
            // A null item at i falls back to the item before it. Ad rows give an empty name, and
            // song rows give the first character, for example "Y" for "Yesterday". An empty name
            // throws inside the try and yields "".
            MusicItem emptySongEntity = getItem(i);
            if (i > 0) {
                if(emptySongEntity==null) emptySongEntity = getItem(i - 1);
            }
            String substring;
            MusicItem musicItem = emptySongEntity;
            if (musicItem == null) {
                return "";
            }
            if (musicItem.getItemType() == 2) {
                substring = "";
            } else {
                substring = musicItem.getDisplayName().substring(0, 1);
            }
            return substring;
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return "";
    }

    @Override
    public Filter getFilter() {
        if (musicFilter == null) {
            // Built from the list last given to setFilterList. musicItems must be an ArrayList or
            // the cast throws.
            musicFilter = new MusicFilter((ArrayList<MusicItem>) musicItems);
        }
        return musicFilter;
    }


    public class MusicFilter extends Filter {
        public ArrayList<MusicItem> items;

        public MusicFilter(ArrayList<MusicItem> al) {
            this.items = al;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new Filter.FilterResults();
            // Lowercases the query and keeps items whose lowercased display name contains it, so
            // "love" matches "Lovely Day". An item that throws, for example with a null name, is
            // skipped. An empty or null query returns the whole list.
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toLowerCase();
                ArrayList<MusicItem> filteredSites=new ArrayList<>();
                if (this.items!=null)
                for (int i = 0; i < this.items.size(); i++) {
                    try {
                        if (this.items.get(i).getDisplayName().toLowerCase().contains(constraint)) {
                            filteredSites.add(this.items.get(i));
                        }
                    } catch (Throwable ignored) {
                        ignored.printStackTrace();
                    }
                }

                results.count = filteredSites.size();
                results.values = filteredSites;
            } else {
                results.count = this.items.size();
                results.values = this.items;
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The adapter's current data is always cleared; matches are added only when there are
            // any, so no matches leaves the list empty.
            getData().clear();
            if (filterResults != null && filterResults.count > 0) {
                addData((ArrayList) filterResults.values);
            }
            notifyDataSetChanged();
        }
    }
}
