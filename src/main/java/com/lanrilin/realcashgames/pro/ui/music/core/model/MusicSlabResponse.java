package com.lanrilin.realcashgames.pro.ui.music.core.model;

import com.google.gson.annotations.SerializedName;
import com.lanrilin.realcashgames.pro.core.model.ServerResponse;

import java.util.List;

/**
 * Listening rewards under "data". The list is null when the key is absent.
 */
public class MusicSlabResponse extends ServerResponse {

    @SerializedName("data")
    private List<MusicSlab> data = null;

    public List<MusicSlab> getData() {
        return data;
    }
}
