/*
 * Reply wrapper that parses its "data" object into one PredHistory, on top of whatever fields
 * ServerResponse maps.
 */
package com.lanrilin.realcashgames.pro.core.model.sports;

import com.lanrilin.realcashgames.pro.core.model.ServerResponse;
import com.google.gson.annotations.SerializedName;

public class PredHistoryDataResponse extends ServerResponse {
    @SerializedName("data")
    private PredHistory data;

    public PredHistory getData() {
        return data;
    }

    public void setData(PredHistory data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // String concatenation renders data through PredHistory's toString; inherited fields are
        // left out.
        return "PredHistoryDataResponse{" +
                "data=" + data +
                '}';
    }
}
