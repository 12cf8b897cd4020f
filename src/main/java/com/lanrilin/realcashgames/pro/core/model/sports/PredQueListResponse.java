/*
 * Gson response body that binds the JSON "data" array to a list of PredQue questions. The list is
 * null when the key is absent.
 */
package com.lanrilin.realcashgames.pro.core.model.sports;

import com.lanrilin.realcashgames.pro.core.model.ServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PredQueListResponse extends ServerResponse {

    @SerializedName("data")
    private List<PredQue> data = null;


    public List<PredQue> getData() {
        return data;
    }


    public void setData(List<PredQue> data) {
        this.data = data;
    }

}
