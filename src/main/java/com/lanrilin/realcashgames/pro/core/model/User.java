/*
 * Holds the user's profile and wallets as Gson parses them. Setters let the app change username,
 * name, avatar, coin, balance, the completed stage and the gift flag in its own copy. id, country
 * code and referral code have getters only. Serializable lets the whole object be passed or stored
 * as one value.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

/**
 * The signed-in user as the server sends it ("me", login) and as App keeps it in the preferences.
 * coin is text ("120"); balance is the cash wallet.
 */
public class User implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("username")
    private String username;

    @SerializedName("name")
    private String name;

    @SerializedName("avatar")
    private String avatar;

    /**
     * Kept as text, so any sum needs parsing first; a missing key leaves null, not "0".
     */
    @SerializedName("coin")
    private String coin;

    /**
     * A missing key leaves 0.0.
     */
    @SerializedName("balance")
    private double balance;

    @SerializedName("country_code")
    private String countryCode;

    /**
     * "<stage>_<unix seconds>" of the last completed spinner stage.
     */
    @SerializedName("stage_completed")
    private String stageCompleted;

    /**
     * 1 once the surprise gift has been collected.
     */
    @SerializedName("is_gift")
    private int isGift;

    /**
     * The user's referral code.
     */
    @SerializedName("unique")
    private String unique;

    /**
     * Read-only: no setter exists, so the id stays as parsed.
     */
    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getStageCompleted() {
        return stageCompleted;
    }

    public void setStageCompleted(String stageCompleted) {
        this.stageCompleted = stageCompleted;
    }

    /**
     * A missing key leaves 0, which reads as not yet collected.
     */
    public int getIsGift() {
        return isGift;
    }

    /**
     * Setting 1 locally marks the gift collected without a new parse.
     */
    public void setIsGift(int isGift) {
        this.isGift = isGift;
    }

    public String getUnique() {
        return unique;
    }

    @NotNull
    @Override
    public String toString() {
        // Leaves out avatar, country code, stage, gift flag and referral code.
        return "User{" +
                "id='" + id + '\'' +
                ", username='" + username + '\'' +
                ", name='" + name + '\'' +
                ", coin='" + coin + '\'' +
                ", balance=" + balance +
                '}';
    }
}
