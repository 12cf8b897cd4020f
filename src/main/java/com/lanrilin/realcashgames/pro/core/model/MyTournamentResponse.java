/*
 * Wraps a server reply whose JSON "data" array Gson maps into a list of MyTournament entries, with
 * a toString that prints the list through each entry's own toString.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyTournamentResponse extends ServerResponse implements Serializable {
    @SerializedName("data")
    private List<MyTournament> data = null;

    public List<MyTournament> getData() {
        return data;
    }

    public void setData(List<MyTournament> data) {
        this.data = data;
    }

    @Override
    @NotNull
    public String toString() {
        return "MyTournamentResponse{" +
                "data=" + data +
                '}';
    }
}
