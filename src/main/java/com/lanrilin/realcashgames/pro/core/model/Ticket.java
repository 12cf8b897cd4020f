/*
 * Holds one ticket entry as read from JSON by Gson, with each annotated field mapped to the key
 * named in its @SerializedName, plus two fields that have no key: diff and itemType. Instances are
 * compared and hashed by id alone, so lists and sets treat two tickets with the same id as one,
 * whatever their other fields hold. As a MultiItemEntity it reports a view type of 1 or 2 from
 * itemType, which lets a multi-type list adapter tell rows built with the int constructor apart
 * from ordinary tickets.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Ticket implements Serializable, MultiItemEntity {


    @SerializedName("coins")
    @Expose
    private int coins;
    private long diff;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("long_description")
    @Expose
    private String longDescription;

    @SerializedName("max_user")
    @Expose
    private int maxUser;

    @SerializedName("participated")
    @Expose
    private int participated;
    @SerializedName("reward")
    @Expose
    private double reward;
    @SerializedName("reward_type")
    @Expose
    private String rewardType;
    @SerializedName("short_description")
    @Expose
    private String shortDescription;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("title2")
    @Expose
    private String title2;

    /**
     * Public and unannotated, so it stays 0 unless the int constructor or a direct assignment sets
     * it. Only the value 2 changes what getItemType returns.
     */
    public int itemType;

    public Ticket() {
    }


    /**
     * Leaves every other field at its default. Because equals compares id only, such an instance
     * matches any full ticket with the same id, which makes it usable as a lookup key in a list or
     * set.
     */
    public Ticket(String id) {
        this.id = id;
    }

    /**
     * Builds an item with a null id that only carries a view type. Two such items are equal under
     * equals, because both ids are null.
     */
    public Ticket(int itemType) {
        this.itemType = itemType;
    }

    public int getCoins() {
        return coins;
    }

    public long getDiff() {
        return diff;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int getItemType() {
        // Any value other than 2 falls through to 1: itemType 2 gives 2, while 0 (the default), 1
        // or 5 all give 1.
        switch (itemType) {
            case 2:
                return 2;
        }
        return 1;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public int getMaxUser() {
        return maxUser;
    }

    public int getParticipated() {
        return participated;
    }

    public double getReward() {
        return reward;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setDiff(long diff) {
        this.diff = diff;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public void setMaxUser(int maxUser) {
        this.maxUser = maxUser;
    }

    public void setParticipated(int participated) {
        this.participated = participated;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    @Override
    @NotNull
    public String toString() {
        // Leaves out maxUser, participated, reward, rewardType and diff, and quotes coins even
        // though it is an int.
        return "Tickets{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", title2='" + title2 + '\'' +
                ", image='" + image + '\'' +
                ", shortDescription='" + shortDescription + '\'' +
                ", longDescription='" + longDescription + '\'' +
                ", coins='" + coins + '\'' +
                ", endTime=" + endTime +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Ticket)) return false;
        Ticket that = (Ticket) o;
        // Only id is compared, and a null id on both sides counts as equal, so all tickets without
        // an id match one another.
        return Objects.equals(getId(), that.getId());
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal tickets always share a hash.
        // A null id hashes to 31, since Objects.hash of one null element is 31 * 1 + 0.
        return Objects.hash(getId());
    }
}
