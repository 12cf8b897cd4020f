/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here). There
 * is no analytics service to send events to: each logged event is written to the log under the tag
 * "FA" with its parameters (kept in memory by Robolectric's ShadowLog, where tests read them).
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored here, so even null gives the one shared instance, unlike Firebase
     * Analytics, which uses the context to set its instance up.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Any event name and any number of parameters are logged here, whereas Firebase Analytics
     * checks names and drops an event whose name breaks its rules, such as one longer than 40
     * characters.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("Logging event: name=").append(name).append(", params={");
        if (params != null) {
            String separator = "";
            for (String key : params.keySet()) {
                text.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        Log.i("FA", text.append('}').toString());
    }

    public static class Event {
        public static final String LEVEL_END = "level_end";
        public static final String LEVEL_START = "level_start";
        public static final String SCREEN_VIEW = "screen_view";
        public static final String SEARCH = "search";
        public static final String SELECT_CONTENT = "select_content";
        public static final String SELECT_ITEM = "select_item";
        public static final String SPEND_VIRTUAL_CURRENCY = "spend_virtual_currency";
        public static final String VIEW_ITEM = "view_item";
        public static final String VIEW_ITEM_LIST = "view_item_list";

        protected Event() {
        }
    }

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_BRAND = "item_brand";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_LIST_ID = "item_list_id";
        public static final String ITEM_NAME = "item_name";
        public static final String SEARCH_TERM = "search_term";
        public static final String VALUE = "value";

        protected Param() {
        }
    }
}
