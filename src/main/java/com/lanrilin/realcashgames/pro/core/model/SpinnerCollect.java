/*
 * Holds the data part of a spinner collect reply: updated coin and wallet amounts, the amount
 * given, a stage string and a spin time value. Gson maps each one from a snake_case JSON key.
 * SpinnerCollectResponse carries it under its "data" key.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpinnerCollect {

    /**
     * The three amounts are boxed Integers, so a key missing from the JSON leaves null, and
     * unboxing that null into an int throws NullPointerException.
     */
    @SerializedName("user_updated_coin")
    @Expose
    private Integer userUpdatedCoin;

    @SerializedName("user_updated_wallet")
    @Expose
    private Integer userUpdatedWallet;

    @SerializedName("amount_given")
    @Expose
    private Integer amountGiven;

    /**
     * stageCompleted is a String rather than a boolean, so callers must compare its text.
     */
    @SerializedName("stage_completed")
    @Expose
    private String stageCompleted;

    /**
     * The JSON key is "spin_time_const"; the Min suffix exists only on the Java side. As a
     * primitive int, the value is 0 when the key is absent.
     */
    @SerializedName("spin_time_const")
    @Expose
    private int spinTimeConstMin;

    public Integer getAmountGiven() {
        return amountGiven;
    }

    public int getSpinTimeConstMin() {
        return spinTimeConstMin;
    }

    public String getStageCompleted() {
        return stageCompleted;
    }

    public Integer getUserUpdatedCoin() {
        return userUpdatedCoin;
    }

    public Integer getUserUpdatedWallet() {
        return userUpdatedWallet;
    }

    public void setAmountGiven(Integer amountGiven) {
        this.amountGiven = amountGiven;
    }

    public void setSpinTimeConstMin(int spinTimeConstMin) {
        this.spinTimeConstMin = spinTimeConstMin;
    }

    public void setStageCompleted(String stageCompleted) {
        this.stageCompleted = stageCompleted;
    }

    public void setUserUpdatedCoin(Integer userUpdatedCoin) {
        this.userUpdatedCoin = userUpdatedCoin;
    }

    public void setUserUpdatedWallet(Integer userUpdatedWallet) {
        this.userUpdatedWallet = userUpdatedWallet;
    }

    @Override
    public String toString() {
        // Debug text only. Its labels are not the JSON keys, so it cannot be used to rebuild the
        // object.
        return "SpinnerCollectResponse{" +
                "userUpdatedBalance=" + userUpdatedCoin +
                ", userUpdatedWallet=" + userUpdatedWallet +
                ", amountGiven=" + amountGiven +
                ", stageCompleted='" + stageCompleted + '\'' +
                ", spinTimeConst=" + spinTimeConstMin +
                '}';
    }
}
