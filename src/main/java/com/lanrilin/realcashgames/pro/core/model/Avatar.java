package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A picture the user can take as avatar: one of the server's list, or ("-1", url) for the user's
 * own social photo.
 */
public class Avatar implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("image")
    private String image;

    public Avatar(String id, String image) {
        this.id = id;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
