/*
 * Holds a user's stage number, an amount, the days left before withdrawal and the withdrawal rules
 * text, and also inherits the ServerResponse fields. In the shown code it serves as the "data"
 * payload of UserStageResponse.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserStage extends ServerResponse {

    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("stage")
    @Expose
    private int stage;

    /**
     * A primitive int, so an absent key reads as 0, which cannot be told apart from zero days
     * remaining.
     */
    @SerializedName("withdraw_remaining_days")
    @Expose
    private int withdrawRemainingDays;


    @SerializedName("withdraw_rules")
    @Expose
    private String withdrawRules;


    public double getAmount() {
        return amount;
    }

    public int getStage() {
        return stage;
    }

    public int getWithdrawRemainingDays() {
        return withdrawRemainingDays;
    }

    public String getWithdrawRules() {
        return withdrawRules;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setWithdrawRemainingDays(int withdrawRemainingDays) {
        this.withdrawRemainingDays = withdrawRemainingDays;
    }

    public void setWithdrawRules(String withdrawRules) {
        this.withdrawRules = withdrawRules;
    }

    @Override
    public String toString() {
        // Prints only stage and amount, leaving out the withdrawal fields.
        return "UserStage{" +
                "stage=" + stage +
                ", amount=" + amount +
                '}';
    }
}
