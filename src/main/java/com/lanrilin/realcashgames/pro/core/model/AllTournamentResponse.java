package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Tournaments under "data". The list is null when the key is absent.
 */
public class AllTournamentResponse extends ServerResponse {

    @SerializedName("data")
    private List<Tournament> data;

    public List<Tournament> getData() {
        return data;
    }
}
