/*
 * Gson model of one answer a user submitted for a match question. It carries the user, fixture and
 * question ids, the answer string and the nested question object under "matchquestion".
 */
package com.lanrilin.realcashgames.pro.core.model.sports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserPrediction implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Integer here, while PredQue keeps fixture_id as a String, so comparing the two needs a
     * conversion.
     */
    @Expose
    @SerializedName("fixture_id")
    private Integer fixtureId;


    @Expose
    @SerializedName("match_question_id")
    private Integer matchQuestionId;


    @Expose
    @SerializedName("user_id")
    private Integer userId;

    @Expose
    @SerializedName("answer")
    private String answer;

    /**
     * The Java name is all lowercase to match the JSON key; the accessors spell it
     * getMatchQuestion and setMatchQuestion.
     */
    @Expose
    @SerializedName("matchquestion")
    private PredQue matchquestion;


    public String getAnswer() {
        return answer;
    }

    public Integer getFixtureId() {
        return fixtureId;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns null when the response had no nested "matchquestion" object.
     */
    public PredQue getMatchQuestion() {
        return matchquestion;
    }

    public Integer getMatchQuestionId() {
        return matchQuestionId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setFixtureId(Integer fixtureId) {
        this.fixtureId = fixtureId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatchQuestion(PredQue matchquestion) {
        this.matchquestion = matchquestion;
    }

    public void setMatchQuestionId(Integer matchQuestionId) {
        this.matchQuestionId = matchQuestionId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
