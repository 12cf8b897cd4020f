/*
 * Holds one daily-bonus record that Gson reads from JSON keys such as "day", "coin", "tier" and
 * "collected", together with a nested User and the value of "user_old_or_new_flag". The boxed
 * Integer fields stay null when their key is absent, while the primitive boolean and int fields
 * default to false and 0. Callers must therefore guard the Integer getters before unboxing.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DailyBonusStatus implements Serializable {
    @Expose
    @SerializedName("day")
    private Integer day;

    @Expose
    @SerializedName("coin")
    private Integer coin;

    @Expose
    @SerializedName("type")
    private Integer type;

    @Expose
    @SerializedName("tier")
    private Integer tier;

    @Expose
    @SerializedName("collected")
    private boolean isCollected;

    @Expose
    @SerializedName("user")
    private User user;

    /**
     * Primitive int: a missing or null key leaves it at 0, which looks the same as an explicit 0.
     */
    @Expose
    @SerializedName("user_old_or_new_flag")
    private int userOldNew;

    public Integer getCoin() {
        return coin;
    }

    public Integer getDay() {
        return day;
    }

    public Integer getTier() {
        return tier;
    }

    public Integer getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public int getUserOldNew() {
        return userOldNew;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setTier(Integer tier) {
        this.tier = tier;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserOldNew(int userOldNew) {
        this.userOldNew = userOldNew;
    }

    @Override
    public String toString() {
        return "DailyBonusStatus{" +
                "day=" + day +
                ", coin=" + coin +
                ", type=" + type +
                ", tier=" + tier +
                ", isCollected=" + isCollected +
                ", user=" + user +
                ", userOldNew=" + userOldNew +
                '}';
    }
}
