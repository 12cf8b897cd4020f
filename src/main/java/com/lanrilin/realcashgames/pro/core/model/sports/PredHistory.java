package com.lanrilin.realcashgames.pro.core.model.sports;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of "my matches": a match with the user's predictions on it. Rows built in code are
 * item type 2 (ad) or 3 (loader); parsed rows are 1.
 */
public class PredHistory implements Serializable, MultiItemEntity {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    /**
     * UTC, "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("date")
    private String date;

    @SerializedName("status")
    private int status;

    @SerializedName("team_a")
    private Team teamA;

    @SerializedName("team_b")
    private Team teamB;

    /**
     * Null when the key is absent, not an empty list.
     */
    @SerializedName("userprediction")
    private List<UserPrediction> userPrediction = null;

    /**
     * No annotation, and set only through setDiff; this class never computes it.
     */
    private long diff;

    private int itemType = 1;

    /**
     * Used by Gson, so field initializers run and a parsed row starts with itemType 1.
     */
    public PredHistory() {
    }

    public PredHistory(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public Team getTeamA() {
        return teamA;
    }

    public Team getTeamB() {
        return teamB;
    }

    public List<UserPrediction> getUserPrediction() {
        return userPrediction;
    }

    public long getDiff() {
        return diff;
    }

    public void setDiff(long diff) {
        this.diff = diff;
    }

    @NotNull
    @Override
    public String toString() {
        return "PredHistory{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", date='" + date + '\'' +
                ", status=" + status +
                ", userPrediction=" + userPrediction +
                '}';
    }

    /**
     * A team of the match: its name and logo.
     */
    public static class Team implements Serializable {

        @SerializedName("name")
        private String name;

        @SerializedName("image")
        private String image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
