/*
 * Holds one listening-reward row as Gson reads it from the server's JSON, one field per key. Only
 * status can change after parsing, so a row's state can be updated in place.
 */
package com.lanrilin.realcashgames.pro.ui.music.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * A listening reward: coin for minutes of music. status 0 locked, 1 claimable, 2 claimed.
 */
public class MusicSlab {

    @SerializedName("id")
    private int id;

    @SerializedName("coin")
    private int coin;

    @SerializedName("minutes")
    private int minutes;

    @SerializedName("status")
    private int status;

    public int getId() {
        return id;
    }

    public int getCoin() {
        return coin;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes only this object's field; this method neither saves nor sends the new status.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
