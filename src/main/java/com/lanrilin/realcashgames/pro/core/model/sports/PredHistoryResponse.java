/*
 * Gson response body that binds the JSON "data" object to a PredHistory, alongside whatever fields
 * ServerResponse maps; the getter and setter pass it through unchanged.
 */
package com.lanrilin.realcashgames.pro.core.model.sports;

import com.lanrilin.realcashgames.pro.core.model.ServerResponse;
import com.google.gson.annotations.SerializedName;

public class PredHistoryResponse extends ServerResponse {

    @SerializedName("data")
    private PredHistory data;

    public PredHistory getData() {
        return data;
    }

    public void setData(PredHistory data) {
        this.data = data;
    }
}
