package com.unity3d.services.banners;

import android.content.Context;

/**
 * Stand-in for Unity Ads' UnityBannerSize: a banner's size in dp.
 */
public class UnityBannerSize {
    final int widthDp;
    final int heightDp;

    private UnityBannerSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** The largest standard banner that fits the screen's width: 728x90, 468x60 or 320x50. */
    public static UnityBannerSize getDynamicSize(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float widthDp = metrics.widthPixels / metrics.density;
        if (widthDp >= 728) {
            return new UnityBannerSize(728, 90);
        } else if (widthDp >= 468) {
            return new UnityBannerSize(468, 60);
        }
        return new UnityBannerSize(320, 50);
    }
}
