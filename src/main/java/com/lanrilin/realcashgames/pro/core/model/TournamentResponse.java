/*
 * Wraps one TournamentQuiz under the JSON "data" key, on top of the ServerResponse fields.
 * toString prints only the wrapped quiz, through TournamentQuiz.toString.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class TournamentResponse extends ServerResponse implements Serializable {

    /**
     * Named tournamentQuiz in Java but read from the key "data".
     */
    @SerializedName("data")
    @Expose
    private TournamentQuiz tournamentQuiz;


    public TournamentQuiz getTournamentQuiz() {
        return tournamentQuiz;
    }

    public void setTournamentQuiz(TournamentQuiz tournamentQuiz) {
        this.tournamentQuiz = tournamentQuiz;
    }

    @Override
    @NotNull
    public String toString() {
        return "TournamentResponse{" +
                ", tournamentQuiz=" + tournamentQuiz +
                '}';
    }
}
