package com.lanrilin.realcashgames.pro.core.model.sports;

import com.google.gson.annotations.SerializedName;
import com.lanrilin.realcashgames.pro.core.model.ServerResponse;

import java.util.List;

/**
 * Names of the fantasy apps under "data". The list is null when the key is absent.
 */
public class AppListResponse extends ServerResponse {

    @SerializedName("data")
    private List<String> data = null;

    public List<String> getData() {
        return data;
    }
}
