/*
 * Mutable holder that pairs an ad unit id with a signal string and a QueryInfo, both of which are
 * set after construction.
 */
package unnamed;

import com.google.android.gms.ads.query.QueryInfo;

public class AdSignalHolder {

    private String adUnitId;
    private String signal;
    private QueryInfo queryInfo;

    public AdSignalHolder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getSignal() {
        return signal;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    /**
     * Returns null until a non-null QueryInfo has been set, and the QueryInfo's query string after
     * that.
     */
    public String getQuery() {
        return queryInfo != null ? queryInfo.getQuery() : null;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }

    public void setQueryInfo(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }
}
