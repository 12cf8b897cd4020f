package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * One withdraw task: the user must reach count of its type; userTTL is how far they are (App puts
 * it into the task's JSON before parsing). name is a format taking count.
 */
public class UserStatistics {

    @SerializedName("name")
    private String name;

    @SerializedName("count")
    private int count;

    @SerializedName("userTTL")
    private int userTTL;

    @SerializedName("image")
    private String image;

    @SerializedName("description")
    private String description;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getUserTTL() {
        return userTTL;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
