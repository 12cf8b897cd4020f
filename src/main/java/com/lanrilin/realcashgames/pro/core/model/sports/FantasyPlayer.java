/*
 * Bundles a player's key, name and role, the two flags isC and isVC, and an int teamColor. All of
 * them are set together through the constructor. The fields are public and have no setters, so any
 * later change is a direct field write.
 */
package com.lanrilin.realcashgames.pro.core.model.sports;

import org.jetbrains.annotations.NotNull;

public class FantasyPlayer {
    /**
     * No Gson annotations here, so instances come from the constructor rather than from JSON
     * parsing by field name.
     */
    public String playerKey, playerName, role;
    public boolean isC, isVC;

    public int teamColor;

    /**
     * Copies the arguments as given; nothing checks for null strings or for both flags being set.
     */
    public FantasyPlayer(String playerKey, String playerName, String role, boolean isC, boolean isVC, int teamColor) {
        this.playerKey = playerKey;
        this.playerName = playerName;
        this.role = role;
        this.isC = isC;
        this.isVC = isVC;
        this.teamColor = teamColor;
    }

    public String getPlayerKey() {
        return playerKey;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getRole() {
        return role;
    }

    /**
     * Named isC to match the field, so it reads like a boolean accessor rather than getIsC.
     */
    public boolean isC() {
        return isC;
    }

    public boolean isVC() {
        return isVC;
    }

    public int getTeamColor() {
        return teamColor;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints every field, including both flags and the raw teamColor int.
        return "FantasyPlayer{" +
                "playerKey='" + playerKey + '\'' +
                ", playerName='" + playerName + '\'' +
                ", role='" + role + '\'' +
                ", isC=" + isC +
                ", isVC=" + isVC +
                ", teamColor=" + teamColor +
                '}';
    }
}
