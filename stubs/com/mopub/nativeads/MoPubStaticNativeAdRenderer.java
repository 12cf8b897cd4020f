package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the MoPub SDK's MoPubStaticNativeAdRenderer: inflates the ViewBinder's layout
 * and fills the bound views with the ad (title, text, sponsored label and call to action where
 * the ad has them; a plain placeholder box in the image views).
 */
public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        setText(view, viewBinder.titleId, ad.getTitle());
        setText(view, viewBinder.textId, ad.getText());
        setText(view, viewBinder.sponsoredTextId, ad.getSponsoredText());
        setText(view, viewBinder.callToActionId, ad.getCallToAction());
        showPlaceholder(view, viewBinder.mainImageId);
        showPlaceholder(view, viewBinder.iconImageId);
    }

    /** Puts text into the TextView with this id; a part the ad lacks (null) leaves it as it is. */
    static void setText(View root, int id, String text) {
        if (id == 0 || text == null) {
            return;
        }
        View view = root.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /** Shows a plain placeholder box in the ImageView with this id. */
    static void showPlaceholder(View root, int id) {
        if (id == 0) {
            return;
        }
        View view = root.findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
    }
}
