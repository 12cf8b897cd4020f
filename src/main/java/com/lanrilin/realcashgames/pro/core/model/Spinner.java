package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The lucky wheel of "get_spinner": its background, the wheel image, the segments as JSON array
 * text in data, and the segment the spin will stop at.
 */
public class Spinner implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("bg")
    private String bg;

    @SerializedName("image")
    private String image;

    @SerializedName("data")
    private String data;

    @SerializedName("winner_number")
    private int winnerNumber;

    public String getId() {
        return id;
    }

    public String getBg() {
        return bg;
    }

    public String getImage() {
        return image;
    }

    public String getData() {
        return data;
    }

    public int getWinnerNumber() {
        return winnerNumber;
    }
}
