/*
 * Stores the outcome of query-info generation, either the error or the QueryInfo, in the shared
 * store and then notifies the listener, so onComplete runs only after the store holds a result.
 */
package unnamed;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class QueryInfoCallback extends QueryInfoGenerationCallback {
    private QueryListener listener;
    private QueryInfoStore store;


    public QueryInfoCallback(QueryInfoStore store, QueryListener listener){
        this.listener = listener;
        this.store = store;
    }

    @Override
    public void onFailure(String error) {
        store.setError(error);
        listener.onComplete();
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        store.setQueryInfo(queryInfo);
        listener.onComplete();
    }
}
