/*
 * Banner data filled by Gson from the server's keys. It has getters only, so a parsed banner is
 * never changed in code, and toString gives a short summary for logs.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

/**
 * A dashboard banner: an image that opens link when tapped. Pop-up ones are shown in the pop-up
 * slider instead of the strip.
 */
public class Slider implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    @SerializedName("link")
    private String link;

    @SerializedName("type")
    private String type;

    /**
     * A missing is_popup key leaves this false, so the banner goes to the strip rather than the
     * pop-up slider.
     */
    @SerializedName("is_popup")
    private boolean isPopup;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    public boolean isPopup() {
        return isPopup;
    }

    @NotNull
    @Override
    public String toString() {
        // image is the one field left out of the summary.
        return "Slider{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", link='" + link + '\'' +
                ", type='" + type + '\'' +
                ", isPopup=" + isPopup +
                '}';
    }
}
