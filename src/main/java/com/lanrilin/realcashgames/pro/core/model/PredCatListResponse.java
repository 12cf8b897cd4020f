/*
 * Carries the list of PredictionCat entries found under the JSON key "data" and inherits the
 * common response fields from ServerResponse.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.lanrilin.realcashgames.pro.core.model.sports.PredictionCat;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PredCatListResponse extends ServerResponse {

    /**
     * This is null unless the parsed JSON held a "data" array. An empty array gives an empty list
     * instead.
     */
    @SerializedName("data")
    private List<PredictionCat> data = null;

    public List<PredictionCat> getData() {
        return data;
    }

    public void setData(List<PredictionCat> data) {
        this.data = data;
    }

    @NotNull
    @Override
    public String toString() {
        // The list contents are printed through each PredictionCat's own toString.
        return "PredCatListResponse{" +
                "data=" + data +
                '}';
    }
}
