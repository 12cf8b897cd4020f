/*
 * Stand-in for the Facebook SDK's GraphResponse (facebook-core, not served here): the answer to one
 * Graph API request, a JSON object or an error.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final int responseCode;
    final JSONObject jsonObject;
    private final JSONObject error;

    GraphResponse(int responseCode, JSONObject jsonObject, JSONObject error) {
        this.responseCode = responseCode;
        this.jsonObject = jsonObject;
        this.error = error;
    }

    @Override
    public String toString() {
        return "{Response:  responseCode: " + responseCode + ", graphObject: " + jsonObject + ", error: " + error + "}";
    }
}
