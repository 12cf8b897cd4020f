package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Quizzes under "data". The list is null when the key is absent.
 */
public class AllQuizResponse extends ServerResponse {

    @SerializedName("data")
    private List<Quiz> quizList;

    public List<Quiz> getQuizList() {
        return quizList;
    }
}
