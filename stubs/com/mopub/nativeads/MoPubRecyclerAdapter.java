package com.mopub.nativeads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.common.MoPub;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in for the MoPub SDK's MoPubRecyclerAdapter: wraps the app's adapter and shows native
 * ads between its items, at the positions the positioning gives. Once loadAds has loaded (at
 * once, on the main thread; never while MoPub.setFailLoads(true)), the ads are placed and each
 * placed position is reported to onAdLoaded. When the wrapped adapter's items change, the ads
 * are placed again for the new item count. Positions here count the ads;
 * getOriginalPosition maps one back to the wrapped adapter's.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int AD_VIEW_TYPE = Integer.MIN_VALUE;

    private final Activity activity;
    private final RecyclerView.Adapter originalAdapter;
    private final MoPubNativeAdPositioning.MoPubClientPositioning positioning;
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();
    /** The placed ads by their position in this adapter, in order. */
    private final TreeMap<Integer, NativeAd> placedAds = new TreeMap<>();
    private final RecyclerView.AdapterDataObserver observer;
    private MoPubNativeAdLoadedListener adLoadedListener;
    private String adUnitId;
    private boolean adsLoaded;
    private boolean destroyed;

    public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter,
            MoPubNativeAdPositioning.MoPubClientPositioning positioning) {
        this.activity = activity;
        this.originalAdapter = originalAdapter;
        this.positioning = positioning;
        observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                placeAds();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                placeAds();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                placeAds();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                placeAds();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                placeAds();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                placeAds();
            }
        };
        originalAdapter.registerAdapterDataObserver(observer);
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void setAdLoadedListener(MoPubNativeAdLoadedListener listener) {
        adLoadedListener = listener;
    }

    public void loadAds(String adUnitId) {
        this.adUnitId = adUnitId;
        MoPub.post(() -> {
            if (destroyed || renderers.isEmpty() || MoPub.loadsFail()) {
                return;
            }
            adsLoaded = true;
            placeAds();
        });
    }

    /** The wrapped adapter's position for a position here (for an ad, that of the next item). */
    public int getOriginalPosition(int position) {
        return position - placedAds.headMap(position).size();
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        adsLoaded = false;
        originalAdapter.unregisterAdapterDataObserver(observer);
        placeAds();
    }

    /** Places the ads for the wrapped adapter's item count, reporting those added and removed. */
    private void placeAds() {
        List<Integer> positions = adsLoaded
                ? positioning.positionsFor(originalAdapter.getItemCount())
                : new ArrayList<>();
        List<Integer> removed = new ArrayList<>();
        for (Integer position : placedAds.keySet()) {
            if (!positions.contains(position)) {
                removed.add(position);
            }
        }
        List<Integer> added = new ArrayList<>();
        for (Integer position : positions) {
            if (!placedAds.containsKey(position)) {
                added.add(position);
            }
        }
        for (Integer position : removed) {
            placedAds.remove(position);
        }
        for (Integer position : added) {
            // Each newly placed position gets a NativeAd built from the first registered renderer,
            // with no network request behind it. This differs from the MoPub SDK, whose adapter
            // fills positions with ads fetched from the ad server and draws each with a registered
            // renderer that supports that ad.
            placedAds.put(position, new NativeAd(adUnitId, renderers.get(0)));
        }
        notifyDataSetChanged();
        if (adLoadedListener != null) {
            for (Integer position : removed) {
                adLoadedListener.onAdRemoved(position);
            }
            for (Integer position : added) {
                adLoadedListener.onAdLoaded(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return originalAdapter.getItemCount() + placedAds.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (placedAds.containsKey(position)) {
            return AD_VIEW_TYPE;
        }
        return originalAdapter.getItemViewType(getOriginalPosition(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AdViewHolder(frame);
        }
        return originalAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NativeAd ad = placedAds.get(position);
        if (ad != null && holder instanceof AdViewHolder) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            View adView = ad.createAdView(activity, frame);
            frame.addView(adView);
            ad.renderAdView(adView);
            ad.prepare(adView);
            return;
        }
        originalAdapter.onBindViewHolder(holder, getOriginalPosition(position));
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AdViewHolder)) {
            originalAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AdViewHolder)) {
            originalAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AdViewHolder)) {
            originalAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        originalAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        originalAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    private static final class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
