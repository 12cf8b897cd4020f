package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Facebook Audience Network's AdOptionsView (the AdChoices mark of a native ad): a
 * small plain placeholder box.
 */
public class AdOptionsView extends View {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        setBackgroundColor(Color.GRAY);
        int side = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(side, side));
    }
}
