/*
 * Reply wrapper whose "data" array is parsed into a list of Fixtures; if the key is absent, the
 * list stays null rather than empty.
 */
package com.lanrilin.realcashgames.pro.core.model.sports;

import com.lanrilin.realcashgames.pro.core.model.ServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllFixtureResponse extends ServerResponse {

    @SerializedName("data")
    private List<Fixtures> data = null;

    public List<Fixtures> getData() {
        return data;
    }

    public void setData(List<Fixtures> data) {
        this.data = data;
    }

}
