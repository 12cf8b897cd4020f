package unnamed;

import com.google.gson.Gson;

/**
 * Turns a response body into an object of the requested class with the app's Gson.
 */
public class GsonParser {

    private final Gson gson;

    public GsonParser(Gson gson) {
        this.gson = gson;
    }

    /**
     * Null for an empty body.
     */
    public <T> T parse(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
