package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Stand-in for Facebook Audience Network's NativeAdViewAttributes: the colours and typeface
 * NativeAdView.render draws its template with.
 */
public class NativeAdViewAttributes {
    int titleTextColor = Color.BLACK;
    int descriptionTextColor = Color.DKGRAY;
    Typeface typeface;
    int buttonBorderColor = Color.BLUE;
    int buttonColor = Color.BLUE;
    int buttonTextColor = Color.WHITE;
    int backgroundColor = Color.WHITE;

    public NativeAdViewAttributes(Context context) {
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        descriptionTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public NativeAdViewAttributes setButtonBorderColor(int color) {
        buttonBorderColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        buttonColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        buttonTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }
}
