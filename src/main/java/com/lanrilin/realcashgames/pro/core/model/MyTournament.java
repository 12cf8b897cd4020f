/*
 * Represents an entry in a tournament, parsed by Gson from "id", "tournament_id", the nested
 * "mytournament" object and "updated_at". Identity rests on tournamentId only: equals and hashCode
 * both read it, and the numeric id plays no part in comparison. The diff, isAnimate and itemType
 * fields have no JSON key and are set in code, with itemType feeding getItemType for a multi-item
 * list adapter.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyTournament implements Serializable, MultiItemEntity {
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("tournament_id")
    private String tournamentId;

    @Expose
    @SerializedName("mytournament")
    private Tournament tournament;

    /**
     * Kept as the raw string from JSON; no date parsing happens here.
     */
    @Expose
    @SerializedName("updated_at")
    private String updateAt;

    /**
     * Holds 0 until setDiff is called.
     */
    private long diff;

    private boolean isAnimate=false;

    public int itemType;

    public MyTournament(){}

    public MyTournament(int ticketType) {
        this.itemType = ticketType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MyTournament)) return false;
        MyTournament tournament = (MyTournament) o;
        // Two entries whose tournamentId values are both null compare equal.
        return Objects.equals(getTournamentId(), tournament.getTournamentId());
    }

    public long getDiff() {
        return diff;
    }

    public Integer getId() {
        return id;
    }

    /**
     * itemType 2 yields 2; 0, 1 or any other value yields 1.
     */
    @Override
    public int getItemType() {
        return itemType!=2 ? 1:2;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getTournamentId());
    }

    public boolean isAnimate() {
        return isAnimate;
    }

    public void setAnimate(boolean animate) {
        isAnimate = animate;
    }

    public void setDiff(long diff) {
        this.diff = diff;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    @Override
    @NotNull
    public String toString() {
        // Leaves out tournamentId, diff and itemType.
        return "MyTournament{" +
                "id=" + id +
                ", tournament=" + tournament +
                ", updateAt=" + updateAt +
                '}';
    }
}
