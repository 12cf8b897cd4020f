/*
 * Reply wrapper whose "data" array is parsed into a list of PredHistory; an absent key leaves the
 * list null rather than empty.
 */
package com.lanrilin.realcashgames.pro.core.model.sports;

import com.lanrilin.realcashgames.pro.core.model.ServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PredHistoryListResponse extends ServerResponse {

    @SerializedName("data")
    private List<PredHistory> data = null;

    public List<PredHistory> getData() {
        return data;
    }

    public void setData(List<PredHistory> data) {
        this.data = data;
    }



}
