package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK's NativeErrorCode: why a native ad did not load.
 */
public enum NativeErrorCode {
    NETWORK_NO_FILL("No ads found."),
    NATIVE_RENDERER_CONFIGURATION_ERROR("No ad renderer registered.");

    private final String message;

    NativeErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
