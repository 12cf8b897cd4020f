package com.mopub.common.logging;

/**
 * Stand-in for the MoPub SDK's MoPubLog: the log levels the SDK can be configured with.
 */
public final class MoPubLog {

    private MoPubLog() {
    }

    public enum LogLevel {
        INFO
    }
}
