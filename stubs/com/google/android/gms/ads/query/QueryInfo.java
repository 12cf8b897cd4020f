package com.google.android.gms.ads.query;

/**
 * Stand-in for Google Mobile Ads' QueryInfo: the signal string an ad request is made with.
 */
public class QueryInfo {
    private final String query;

    public QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
