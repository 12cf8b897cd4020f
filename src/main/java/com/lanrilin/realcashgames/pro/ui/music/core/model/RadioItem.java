package com.lanrilin.realcashgames.pro.ui.music.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * A radio station: its stream url, title, artist line and logo.
 */
public class RadioItem {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("artist")
    private String artist;

    @SerializedName("image")
    private String image;

    @SerializedName("url")
    private String url;

    /**
     * The station as a playable item: the stream as path, the logo as cover.
     */
    public MusicItem toMusicItem() {
        MusicItem musicItem = new MusicItem(title, artist, url, image);
        musicItem.setId(id);
        return musicItem;
    }
}
