/*
 * Holds one radio category as Gson reads it from the JSON keys id, category_name and image.
 */
package com.lanrilin.realcashgames.pro.ui.music.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * A radio category; "All" is id "-1".
 */
public class RadioCat {

    @SerializedName("id")
    private String id;

    @SerializedName("category_name")
    private String category_name;

    @SerializedName("image")
    private String image;

    /**
     * Builds a category locally rather than from JSON, so image stays null.
     */
    public RadioCat(String id, String category_name) {
        this.id = id;
        this.category_name = category_name;
    }

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getImage() {
        return image;
    }
}
