/*
 * Wraps the list of news items parsed from the JSON key "data" and adds it to the fields inherited
 * from ServerResponse.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsFeedListResponse extends ServerResponse {

    /**
     * This stays null when the JSON has no "data" key, so check it before iterating.
     */
    @SerializedName("data")
    private List<NewsFeed> data = null;

    public List<NewsFeed> getData() {
        return data;
    }

    public void setData(List<NewsFeed> data) {
        this.data = data;
    }


    @Override
    public String toString() {
        return "NewsFeedListResponse{" +
                "data=" + data +
                '}';
    }
}
