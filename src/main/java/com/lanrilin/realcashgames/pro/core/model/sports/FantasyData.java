/*
 * Carries three strings read from the JSON keys fp, team_a and team_b. The fields are public and
 * are also reachable through getters and setters.
 */
package com.lanrilin.realcashgames.pro.core.model.sports;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class FantasyData implements Serializable {

    /**
     * Key fp maps to one String, not a list, so any structure inside it has to be parsed by the
     * caller.
     */
    @SerializedName("fp")
    public String fantasyPlayerList;

    @SerializedName("team_a")
    public String teamA;

    @SerializedName("team_b")
    public String teamB ;

    public String getFantasyPlayerList() {
        return fantasyPlayerList;
    }

    public String getTeamA() {
        return teamA;
    }

    public String getTeamB() {
        return teamB;
    }

    public void setFantasyPlayerList(String fantasyPlayerList) {
        this.fantasyPlayerList = fantasyPlayerList;
    }

    public void setTeamA(String teamA) {
        this.teamA = teamA;
    }

    public void setTeamB(String teamB) {
        this.teamB = teamB;
    }

    @NotNull
    @Override
    public String toString() {
        // Only the fp field appears in the output; both team strings are omitted.
        return "FantasyData{" +
                "fantasyPlayerLis=" + fantasyPlayerList +
                '}';
    }
}
