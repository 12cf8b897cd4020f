/*
 * Holds the ad state for one ad unit. The unit id is fixed when the holder is built, while a
 * QueryInfo and a query token are set later, each on its own. getQuery reads the query from the
 * stored QueryInfo and returns null until one has been set.
 */
package unnamed;

import com.google.android.gms.ads.query.QueryInfo;

public class AdQueryHolder {
    private QueryInfo queryInfo;
    private String adUnitId;
    private String queryToken;

    public AdQueryHolder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getQueryToken() {
        return queryToken;
    }

    public void setQueryToken(String queryToken) {
        this.queryToken = queryToken;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    public String getQuery() {
        return queryInfo != null ? queryInfo.getQuery() : null;
    }

    public void setQueryInfo(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }
}
