/*
 * Reply wrapper whose "data" array is parsed into a list of FantasyList entries; an absent key
 * leaves the list null, not empty.
 */
package com.lanrilin.realcashgames.pro.core.model.sports;

import com.lanrilin.realcashgames.pro.core.model.ServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FantasyListResponse extends ServerResponse {

    @SerializedName("data")
    private List<FantasyList> data = null;

    public List<FantasyList> getData() {
        return data;
    }

    public void setData(List<FantasyList> data) {
        this.data = data;
    }

}
