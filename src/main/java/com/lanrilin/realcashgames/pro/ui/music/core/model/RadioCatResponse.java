package com.lanrilin.realcashgames.pro.ui.music.core.model;

import com.google.gson.annotations.SerializedName;
import com.lanrilin.realcashgames.pro.core.model.ServerResponse;

import java.util.List;

/**
 * Radio categories under "data". The list is null when the key is absent.
 */
public class RadioCatResponse extends ServerResponse {

    @SerializedName("data")
    private List<RadioCat> data = null;

    public List<RadioCat> getData() {
        return data;
    }
}
