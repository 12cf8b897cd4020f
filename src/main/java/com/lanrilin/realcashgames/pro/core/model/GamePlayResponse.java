/*
 * Wraps a server reply whose JSON "data" object Gson maps to a single History record, with a
 * toString that prints that record.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class GamePlayResponse extends ServerResponse{
    @SerializedName("data")
    private History data;

    public History getData() {
        return data;
    }

    public void setData(History data) {
        this.data = data;
    }

    @Override
    @NotNull
    public String toString() {
        return "GamePlayResponse{" +
                "data=" + data +
                '}';
    }
}
