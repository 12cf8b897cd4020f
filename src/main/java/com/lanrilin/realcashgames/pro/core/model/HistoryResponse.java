package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * History entries under "data". The list is null when the key is absent.
 */
public class HistoryResponse extends ServerResponse {

    @SerializedName("data")
    private List<History> historyList;

    public List<History> getHistoryList() {
        return historyList;
    }
}
