/*
 * Holds one breakup row filled by Gson from JSON: int start and end values, a double reward, an
 * int id and two timestamp strings. The class is Serializable so a row can be passed whole.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RankBreakUpDetail implements Serializable {

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * start, end and id are primitive ints, so a key missing from the JSON reads as 0.
     */
    @SerializedName("end")
    @Expose
    private int end;

    @SerializedName("id")
    @Expose
    private int id;

    /**
     * reward is a double, so fractional values such as 0.5 survive, but sums of several rewards
     * can carry binary rounding error.
     */
    @SerializedName("reward")
    @Expose
    private double reward;

    @SerializedName("start")
    @Expose
    private int start;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * These getters box the int fields into Integer, so they never return null.
     */
    public Integer getEnd() {
        return end;
    }

    public Integer getId() {
        return id;
    }

    public double getReward() {
        return reward;
    }

    public Integer getStart() {
        return start;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * These setters take Integer and unbox it, so passing null throws NullPointerException.
     */
    public void setEnd(Integer end) {
        this.end = end;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
