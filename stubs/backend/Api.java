/*
 * Stand-in for the app's back end: the shapes every endpoint shares. A reply is the envelope the
 * app's ServerResponse parses, {"status": .., "message": .., "data": ..}. As the app's callers
 * expect, a refused request is still HTTP 200 and says so in "status" (they compare it with 200,
 * and read codes such as 223, "no payout account", in their error callbacks): 404 for an unknown
 * id, 400 when it cannot be granted, 422 for a missing field. Only a missing or unknown token gets
 * HTTP 401 (status 401, "Unauthenticated.").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

abstract class Api {

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** One route: open endpoints answer without a token. */
    static final class Endpoint {
        final boolean open;
        final Handler handler;

        Endpoint(boolean open, Handler handler) {
            this.open = open;
            this.handler = handler;
        }
    }

    static final class Call {
        String token;
        Account account;
        final Map<String, String> params = new HashMap<>();
        /** The body when the app sent JSON. */
        JsonObject json;

        /** A parameter, or null when absent, empty or the text "null". */
        String param(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() || value.equals("null") ? null : value.trim();
        }

        int intParam(String name, int orElse) {
            try {
                return Integer.parseInt(param(name));
            } catch (RuntimeException e) {
                return orElse;
            }
        }
    }

    static final class Reply {
        /** The HTTP status. */
        final int status;
        final JsonObject body;

        Reply(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    protected final Store store;

    Api(Store store) {
        this.store = store;
    }

    /** Puts this group's endpoints, named by their path under api/, into the routes. */
    abstract void register(Map<String, Endpoint> routes);

    static Endpoint auth(Handler handler) {
        return new Endpoint(false, handler);
    }

    static Endpoint open(Handler handler) {
        return new Endpoint(true, handler);
    }

    static Reply ok(String message, Object data) {
        JsonObject body = envelope(200, message);
        if (data != null)
            body.add("data", data instanceof JsonElement ? (JsonElement) data : Store.GSON.toJsonTree(data));
        return new Reply(200, body);
    }

    static Reply ok(Object data) {
        return ok("Success", data);
    }

    static Reply error(int status, String message) {
        return new Reply(200, envelope(status, message));
    }

    static Reply unauthenticated() {
        return new Reply(401, envelope(401, "Unauthenticated."));
    }

    static JsonArray array(Iterable<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    static JsonObject envelope(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        return body;
    }
}
