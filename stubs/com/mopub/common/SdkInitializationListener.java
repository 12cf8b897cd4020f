package com.mopub.common;

/**
 * Stand-in for the MoPub SDK's SdkInitializationListener: told when MoPub.initializeSdk is done.
 */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
