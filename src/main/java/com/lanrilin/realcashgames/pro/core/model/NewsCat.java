/*
 * Plain data for one news category: Gson fills id, name and image, and the app toggles a selection
 * flag in memory.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * A news category. selected is the picker's own state, not sent by the server.
 */
public class NewsCat {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    /**
     * Gson skips transient fields, so every parsed category starts unselected and the flag never
     * goes back to the server.
     */
    private transient boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @NotNull
    @Override
    public String toString() {
        // image is left out of the text.
        return "NewsCat{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", selected=" + selected +
                '}';
    }
}
