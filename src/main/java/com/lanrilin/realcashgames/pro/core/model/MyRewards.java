/*
 * Holds one reward entry that Gson reads from "id", "amount", "status" and a nested "reward"
 * object, plus an isAnimate flag and an itemType that are set in code. Equality and hashing rest
 * on the nested Rewards alone and use its own equals and hashCode. Entries with different ids but
 * equal Rewards therefore count as the same item.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyRewards implements MultiItemEntity , Serializable {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("amount")
    private double amount;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("reward")
    private Rewards rewards;

    private boolean isAnimate;

    public int itemType;

    public MyRewards(){}

    public MyRewards(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MyRewards)) return false;
        MyRewards rewards = (MyRewards) o;
        // Two entries whose Rewards are both null compare equal.
        return Objects.equals(getRewards(), rewards.getRewards());
    }

    public double getAmount() {
        return amount;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns 2 only when itemType is 2; every other value gives 1.
     */
    @Override
    public int getItemType() {
        return itemType!=2 ? 1:2;
    }

    public Rewards getRewards() {
        return rewards;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Uses the same single field as equals, so hash-based sets and maps stay consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getRewards());
    }

    public boolean isAnimate() {
        return isAnimate;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAnimate(boolean animate) {
        isAnimate = animate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRewards(Rewards rewards) {
        this.rewards = rewards;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    @NotNull
    public String toString() {
        return "MyRewards{" +
                "id='" + id + '\'' +
                ", amount=" + amount +
                ", status=" + status +
                ", rewards=" + rewards +
                ", isAnimate=" + isAnimate +
                '}';
    }
}
