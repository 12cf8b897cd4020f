package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Dashboard banners under "data". The list is null when the key is absent.
 */
public class SliderResponse extends ServerResponse {

    @SerializedName("data")
    private List<Slider> sliderList;

    public List<Slider> getSliderList() {
        return sliderList;
    }

    public void setSliderList(List<Slider> sliderList) {
        this.sliderList = sliderList;
    }
}
