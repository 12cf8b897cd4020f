package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Games under "data". The list is null when the key is absent.
 */
public class AllGameResponse extends ServerResponse {

    @SerializedName("data")
    private List<Game> gameList;

    public List<Game> getGameList() {
        return gameList;
    }
}
