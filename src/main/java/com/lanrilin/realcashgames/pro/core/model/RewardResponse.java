package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * The reward bought, under "data". getData is null when the key is absent.
 */
public class RewardResponse extends ServerResponse {

    @SerializedName("data")
    private MyRewards data;

    public MyRewards getData() {
        return data;
    }
}
