/*
 * Wraps a server reply whose JSON "data" object Gson maps to one DailyBonusStatus.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class DailyBonusResponse extends ServerResponse {
    @SerializedName("data")
    private DailyBonusStatus dailyBonusStatus;

    public DailyBonusStatus getDailyBonusStatus() {
        return dailyBonusStatus;
    }

    public void setDailyBonusStatus(DailyBonusStatus dailyBonusStatus) {
        this.dailyBonusStatus = dailyBonusStatus;
    }

    /**
     * Builds the text from the status's own toString, so a null status prints as
     * "dailyBonusStatus=null".
     */
    @Override
    @NotNull
    public String toString() {
        return "DailyBonusResponse{" +
                "dailyBonusStatus=" + dailyBonusStatus +
                '}';
    }
}
