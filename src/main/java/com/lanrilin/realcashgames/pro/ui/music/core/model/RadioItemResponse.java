package com.lanrilin.realcashgames.pro.ui.music.core.model;

import com.google.gson.annotations.SerializedName;
import com.lanrilin.realcashgames.pro.core.model.ServerResponse;

import java.util.List;

/**
 * Radio stations under "data". The list is null when the key is absent.
 */
public class RadioItemResponse extends ServerResponse {

    @SerializedName("data")
    private List<RadioItem> data = null;

    public List<RadioItem> getData() {
        return data;
    }
}
