/*
 * Wraps a server reply whose JSON "data" array Gson maps into a list of NewsCat items; the list
 * stays null when no such key arrives.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsCatListResponse extends ServerResponse {
    @SerializedName("data")
    private List<NewsCat> data=null;

    public List<NewsCat> getData() {
        return data;
    }

    public void setData(List<NewsCat> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NewsCatListResponse{" +
                "data=" + data +
                '}';
    }
}
