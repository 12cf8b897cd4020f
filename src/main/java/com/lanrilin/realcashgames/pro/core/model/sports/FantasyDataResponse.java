/*
 * Reply wrapper that parses its "data" object into one FantasyData, on top of whatever
 * ServerResponse maps.
 */
package com.lanrilin.realcashgames.pro.core.model.sports;

import com.lanrilin.realcashgames.pro.core.model.ServerResponse;
import com.google.gson.annotations.SerializedName;

public class FantasyDataResponse extends ServerResponse {

    @SerializedName("data")
    private FantasyData data;

    public FantasyData getData() {
        return data;
    }

    public void setData(FantasyData data) {
        this.data = data;
    }


}
