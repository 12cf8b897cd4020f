/*
 * Pairs a UserStage under "data" with a list of UserStatistics under "withdraw_tasks", on top of
 * the ServerResponse fields.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UserStageResponse extends ServerResponse {

    @SerializedName("data")
    private UserStage data;

    /**
     * The Java name differs from its key "withdraw_tasks". The list is null, not empty, when the
     * key is absent.
     */
    @SerializedName("withdraw_tasks")
    private List<UserStatistics> statisticsList;

    public UserStage getData() {
        return data;
    }

    public List<UserStatistics> getStatisticsList() {
        return statisticsList;
    }

    public void setData(UserStage data) {
        this.data = data;
    }

    public void setStatisticsList(List<UserStatistics> statisticsList) {
        this.statisticsList = statisticsList;
    }

    @NotNull
    @Override
    public String toString() {
        return "UserDataResponse{" +
                "data=" + data +
                '}';
    }
}
