/*
 * Models a server reply whose JSON "data" array Gson maps into a list of Avatar items, on top of
 * what ServerResponse carries.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AvatarResponse extends ServerResponse{
    @SerializedName("data")
    private ArrayList<Avatar> avatarList;

    public ArrayList<Avatar> getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(ArrayList<Avatar> avatarList) {
        this.avatarList = avatarList;
    }
}
