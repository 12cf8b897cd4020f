/*
 * A light grey box sized from the banner's dp size; load reports success or failure from
 * UnityAds.loadsFail and never fetches an ad, unlike Unity Ads.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.ads.UnityAds;

/**
 * Stand-in for Unity Ads' banner BannerView: a plain placeholder box of the banner's size.
 * Loading reports onBannerLoaded (or, while UnityAds.setFailLoads(true), onBannerFailedToLoad)
 * on the main thread.
 */
public class BannerView extends FrameLayout {
    private IListener listener;

    /**
     * placementId is ignored here, while Unity Ads uses it to pick which banner to request.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        setBackgroundColor(Color.LTGRAY);
        float density = activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(Math.round(size.widthDp * density),
                Math.round(size.heightDp * density)));
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        UnityAds.post(() -> {
            if (listener == null) {
                return;
            }
            if (UnityAds.loadsFail()) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("No fill"));
            } else {
                listener.onBannerLoaded(this);
            }
        });
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerAdView);
    }
}
