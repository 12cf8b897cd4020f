/*
 * Describes one entry parsed from JSON: ids, an app name and code, entry fee, winning amount, and
 * team and winner counts. It also serves as a row for the adapter library's multi-type list, which
 * calls getItemType to choose a layout. The class has no no-argument constructor, so Gson creates
 * parsed instances without running the one shown. That leaves itemType at 0, which getItemType
 * reports as 1.
 */
package com.lanrilin.realcashgames.pro.core.model.sports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FantasyList implements MultiItemEntity {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("user_id")
    private Integer userId;
    @Expose
    @SerializedName("fixture_id")
    private Integer fixtureId;
    @Expose
    @SerializedName("app_name")
    private String appName;
    @Expose
    @SerializedName("code")
    private String code;
    /**
     * Money values are boxed Double, so a missing amount stays null rather than 0.0 and unboxing
     * it throws a NullPointerException.
     */
    @Expose
    @SerializedName("entry_fees")
    private Double entryFees;
    @Expose
    @SerializedName("winning_amount")
    private Double winningAmount;
    /**
     * Counts are boxed Integer for the same reason: an absent key reads as null.
     */
    @Expose
    @SerializedName("total_team")
    private Integer totalTeam;
    @Expose
    @SerializedName("total_winner")
    private Integer totalWinner;

    public int itemType;

    /**
     * Sets only the row type; every JSON-backed field stays null.
     */
    public FantasyList(int type){
        this.itemType = type;
    }
    public String getAppName() {
        return appName;
    }

    public String getCode() {
        return code;
    }

    public Double getEntryFees() {
        return entryFees;
    }

    public Integer getFixtureId() {
        return fixtureId;
    }

    public Integer getId() {
        return id;
    }

    @Override
    public int getItemType() {
        // Collapses every value other than 2 to 1: type 0, 1 or 5 all give 1, so the adapter sees
        // at most two view types.
        return itemType == 2 ? 2 : 1;
    }

    public Integer getTotalTeam() {
        return totalTeam;
    }

    public Integer getTotalWinner() {
        return totalWinner;
    }

    public Integer getUserId() {
        return userId;
    }

    public Double getWinningAmount() {
        return winningAmount;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEntryFees(Double entryFees) {
        this.entryFees = entryFees;
    }

    public void setFixtureId(Integer fixtureId) {
        this.fixtureId = fixtureId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTotalTeam(Integer totalTeam) {
        this.totalTeam = totalTeam;
    }
    public void setTotalWinner(Integer totalWinner) {
        this.totalWinner = totalWinner;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setWinningAmount(Double winningAmount) {
        this.winningAmount = winningAmount;
    }

    @Override
    public String toString() {
        // Lists every JSON-backed field but leaves out itemType.
        return "FantasyList{" +
                "id=" + id +
                ", userId=" + userId +
                ", fixtureId=" + fixtureId +
                ", appName='" + appName + '\'' +
                ", code='" + code + '\'' +
                ", entryFees=" + entryFees +
                ", winningAmount=" + winningAmount +
                ", totalTeam=" + totalTeam +
                ", totalWinner=" + totalWinner +
                '}';
    }
}
