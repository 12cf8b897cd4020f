package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for MoPub's Facebook Audience Network adapter renderer, FacebookAdRenderer: draws a
 * native ad into the FacebookViewBinder's layout (title, text, call to action, sponsored and
 * advertiser name where the ad has them). The media and icon views of that layout are Audience
 * Network MediaViews, which show a placeholder box of their own.
 */
public class FacebookAdRenderer implements MoPubAdRenderer {
    private final FacebookViewBinder viewBinder;

    public FacebookAdRenderer(FacebookViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        MoPubStaticNativeAdRenderer.setText(view, viewBinder.titleId, ad.getTitle());
        MoPubStaticNativeAdRenderer.setText(view, viewBinder.textId, ad.getText());
        MoPubStaticNativeAdRenderer.setText(view, viewBinder.callToActionId, ad.getCallToAction());
        MoPubStaticNativeAdRenderer.setText(view, viewBinder.sponsoredNameId, ad.getSponsoredText());
        MoPubStaticNativeAdRenderer.setText(view, viewBinder.advertiserNameId, ad.getTitle());
    }

    /**
     * The layout of a Facebook native ad and the ids of the views in it that show each part of
     * the ad (0 for a part the layout does not show).
     */
    public static class FacebookViewBinder {
        final int layoutId;
        final int mediaViewId;
        final int adIconViewId;
        final int titleId;
        final int textId;
        final int callToActionId;
        final int adChoicesRelativeLayoutId;
        final int sponsoredNameId;
        final int advertiserNameId;

        private FacebookViewBinder(Builder builder) {
            layoutId = builder.layoutId;
            mediaViewId = builder.mediaViewId;
            adIconViewId = builder.adIconViewId;
            titleId = builder.titleId;
            textId = builder.textId;
            callToActionId = builder.callToActionId;
            adChoicesRelativeLayoutId = builder.adChoicesRelativeLayoutId;
            sponsoredNameId = builder.sponsoredNameId;
            advertiserNameId = builder.advertiserNameId;
        }

        public static class Builder {
            private final int layoutId;
            private int mediaViewId;
            private int adIconViewId;
            private int titleId;
            private int textId;
            private int callToActionId;
            private int adChoicesRelativeLayoutId;
            private int sponsoredNameId;
            private int advertiserNameId;

            public Builder(int layoutId) {
                this.layoutId = layoutId;
            }

            public Builder mediaViewId(int id) {
                mediaViewId = id;
                return this;
            }

            public Builder adIconViewId(int id) {
                adIconViewId = id;
                return this;
            }

            public Builder titleId(int id) {
                titleId = id;
                return this;
            }

            public Builder textId(int id) {
                textId = id;
                return this;
            }

            public Builder callToActionId(int id) {
                callToActionId = id;
                return this;
            }

            public Builder adChoicesRelativeLayoutId(int id) {
                adChoicesRelativeLayoutId = id;
                return this;
            }

            public Builder sponsoredNameId(int id) {
                sponsoredNameId = id;
                return this;
            }

            public Builder advertiserNameId(int id) {
                advertiserNameId = id;
                return this;
            }

            public FacebookViewBinder build() {
                return new FacebookViewBinder(this);
            }
        }
    }
}
