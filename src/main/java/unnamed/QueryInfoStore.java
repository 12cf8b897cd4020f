package unnamed;

import com.google.android.gms.ads.query.QueryInfo;

/**
 * The result of one QueryInfo generation, as QueryInfoCallback records it: the QueryInfo, or the
 * error text when generation failed. Both stay null until set.
 */
public class QueryInfoStore {
    private QueryInfo queryInfo;
    private String error;

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    public void setQueryInfo(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
