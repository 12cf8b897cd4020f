package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class JsonAsyncTask extends AsyncTask {

    public interface JsonParams {

        JSONObject toJson();

        void applyJson(JSONObject json);
    }

    public final JsonParams params;

    private ResultCallback callback;

    public interface ResultCallback {
        void onResult(JsonAsyncTask task);
    }

    public JsonAsyncTask(JsonParams params) {
        this.params = params;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * The result string is not passed on; the callback receives the task itself. Without a
     * callback the result is dropped.
     */
    public void deliverResult(String result) {
        if (callback != null) callback.onResult(this);
    }

    public void executeOn(final ThreadPoolExecutor threadPoolExecutor) {
        // Runs on the given executor instead of AsyncTask's default one.
        executeOnExecutor(threadPoolExecutor);
    }

    @Override
    public void onPostExecute(Object result) {
        // The cast requires the background result to be a String or null; anything else throws
        // ClassCastException.
        deliverResult((String) result);
    }
}
