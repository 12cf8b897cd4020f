/*
 * Models one reward entry filled by Gson from JSON and also used as an entry in a multi-type list
 * adapter. Every JSON value, coin included, arrives as a String. Two values have no JSON key:
 * itemType for the row kind and the isAnimate flag. Two entries count as equal whenever their ids
 * match.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Rewards implements MultiItemEntity, Serializable {


    /**
     * Sets the row kind. The no-argument constructor below leaves itemType at 0, which getItemType
     * reports as 1.
     */
    public Rewards(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Gson can call this constructor, so field initializers run and isAnimate starts false.
     */
    public Rewards() {

    }

    public int itemType;

    @Override
    public int getItemType() {
        // Every value other than 2 maps to 1. For example 0 gives 1 and 2 gives 2.
        return itemType == 2 ? 2 : 1;
    }

    @SerializedName("coin")
    @Expose
    private String coin;

    public boolean isAnimate() {
        return isAnimate;
    }

    public void setAnimate(boolean animate) {
        isAnimate = animate;
    }

    /**
     * A local flag with no JSON annotation. It defaults to false, and within this class it changes
     * only through setAnimate.
     */
    private boolean isAnimate;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("rewards")
    @Expose
    private String rewards;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("type")
    @Expose
    private String type;

    public String getCoin() {
        return coin;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getRewards() {
        return rewards;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NotNull
    @Override
    public String toString() {
        return "Rewards{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", coin='" + coin + '\'' +
                ", rewards='" + rewards + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Rewards)) return false;
        Rewards rewards = (Rewards) o;
        // Equality is by id alone, so two entries with null ids are also equal.
        return Objects.equals(getId(), rewards.getId());
    }

    @Override
    public int hashCode() {
        // Hashes only the id, so entries that equals treats as the same get the same hash.
        return Objects.hash(getId());
    }
}
