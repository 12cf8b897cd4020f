package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdSize: a banner's height in dp (its width is the
 * width it is given).
 */
public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
