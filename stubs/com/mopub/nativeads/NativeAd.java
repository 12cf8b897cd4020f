package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the MoPub SDK's NativeAd: one loaded native ad and the renderer that draws it. A
 * stand-in ad has no creative: its title is its ad unit id, its sponsored label "Sponsored", and
 * it has no text and no call to action.
 */
public class NativeAd {
    private final String adUnitId;
    private final MoPubAdRenderer renderer;

    NativeAd(String adUnitId, MoPubAdRenderer renderer) {
        this.adUnitId = adUnitId;
        this.renderer = renderer;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    public void renderAdView(View view) {
        renderer.renderAdView(view, this);
    }

    /** Impression and click tracking need the network: nothing to set up here. */
    public void prepare(View view) {
    }

    String getTitle() {
        return adUnitId;
    }

    String getText() {
        return null;
    }

    String getSponsoredText() {
        return "Sponsored";
    }

    String getCallToAction() {
        return null;
    }
}
