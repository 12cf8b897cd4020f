/*
 * Holds the list of reward entries found under the JSON key "data", together with the
 * ServerResponse fields.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class RewardListResponse extends ServerResponse implements Serializable {

    /**
     * Declared as ArrayList, so Gson builds an ArrayList directly. It is null when "data" is
     * missing.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Rewards> rewardList;

    public ArrayList<Rewards> getRewardList() {
        return rewardList;
    }

    public void setRewardList(ArrayList<Rewards> rewardList) {
        this.rewardList = rewardList;
    }

    @NotNull
    @Override
    public String toString() {
        // Each entry is printed through Rewards.toString, which shows id, title, image, coin and
        // rewards.
        return "RewardListResponse{" +
                "rewardList=" + rewardList +
                '}';
    }
}
