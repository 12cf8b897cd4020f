package com.google.android.gms.ads.query;

/**
 * Stand-in for Google Mobile Ads' QueryInfoGenerationCallback: the result of generating a
 * QueryInfo. Each method does nothing unless overridden.
 */
public abstract class QueryInfoGenerationCallback {

    public void onSuccess(QueryInfo queryInfo) {
    }

    public void onFailure(String errorMessage) {
    }
}
