package com.mopub.mobileads;

/**
 * Stand-in for the MoPub SDK's MoPubErrorCode: why an ad did not load or show.
 */
public enum MoPubErrorCode {
    NO_FILL("No ads found."),
    AD_NOT_AVAILABLE("No ad loaded for this ad unit.");

    private final String message;

    MoPubErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
