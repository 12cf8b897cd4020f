package com.unity3d.services.banners;

/**
 * Stand-in for Unity Ads' BannerErrorInfo: why a banner did not load.
 */
public class BannerErrorInfo {
    public String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
