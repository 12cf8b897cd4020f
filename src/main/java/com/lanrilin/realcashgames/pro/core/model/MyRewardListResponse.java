/*
 * Wraps a server reply whose JSON "data" array Gson maps into a list of MyRewards, and is
 * Serializable so the whole response can be passed as a serialized object.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class MyRewardListResponse extends ServerResponse implements Serializable {
    @Expose
    @SerializedName("data")
    private ArrayList<MyRewards> rewardList;

    public ArrayList<MyRewards> getRewardList() {
        return rewardList;
    }

    public void setRewardList(ArrayList<MyRewards> rewardList) {
        this.rewardList = rewardList;
    }

    @Override
    @NotNull
    public String toString() {
        // The printed label reads "RewardListResponse", not this class's name.
        return "RewardListResponse{" +
                "rewardList=" + rewardList +
                '}';
    }
}
