package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Users (a ticket's winners) under "data". The list is null when the key is absent.
 */
public class LeaderBoardResponse extends ServerResponse {

    @SerializedName("data")
    private List<User> userList;

    public List<User> getUserList() {
        return userList;
    }
}
