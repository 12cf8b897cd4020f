/*
 * Holds the outcome of one tournament quiz attempt as read from JSON: counts of right, wrong and
 * skipped answers, a score and a time kept as strings, the questions and quiz data, and ids
 * linking it to a user and a tournament. Every field except tournamentAttemptsQuiz carries @Expose
 * and a key. The answer counts and status are boxed Integers, so any of them may be null when its
 * key is absent.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TournamentResult implements Serializable {

    @SerializedName("attempt")
    @Expose
    private int attempt;


    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Null rather than empty when "questions" is missing.
     */
    @SerializedName("questions")
    @Expose
    private List<Question> questionList = null;

    @SerializedName("quizdata")
    @Expose
    private Quiz quiz;


    /**
     * Boxed, so it is null when absent. Auto-unboxing it into an int, for example to sum right,
     * wrong and skipped answers, then throws NullPointerException.
     */
    @SerializedName("rightAnswers")
    @Expose
    private Integer rightAnswers;


    @SerializedName("score")
    @Expose
    private String score;

    @SerializedName("skippedAnswers")
    @Expose
    private Integer skippedAnswers;


    @SerializedName("status")
    @Expose
    private Integer status;


    /**
     * A String here, whereas TournamentQuiz keeps its time as an int under "tournament_time".
     */
    @SerializedName("time")
    @Expose
    private String time;


    private Integer tournamentAttemptsQuiz;


    @SerializedName("tournament_id")
    @Expose
    private String tournamentId;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("user_id")
    @Expose
    private String userId;


    @SerializedName("wrongAnswers")
    @Expose
    private Integer wrongAnswers;


    public int getAttempt() {
        return attempt;
    }


    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public Integer getRightAnswers() {
        return rightAnswers;
    }

    public String getScore() {
        return score;
    }

    public Integer getSkippedAnswers() {
        return skippedAnswers;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }


    public Integer getTournamentAttemptsQuiz() {
        return tournamentAttemptsQuiz;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getWrongAnswers() {
        return wrongAnswers;
    }

    public void setAttempt(int attempt) {
        this.attempt = attempt;
    }


    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
    }

    public void setRightAnswers(Integer rightAnswers) {
        this.rightAnswers = rightAnswers;
    }


    public void setScore(String score) {
        this.score = score;
    }

    public void setSkippedAnswers(Integer skippedAnswers) {
        this.skippedAnswers = skippedAnswers;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public void setTournamentAttemptsQuiz(Integer tournamentAttemptsQuiz) {
        this.tournamentAttemptsQuiz = tournamentAttemptsQuiz;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWrongAnswers(Integer wrongAnswers) {
        this.wrongAnswers = wrongAnswers;
    }

    @Override
    @NotNull
    public String toString() {
        // Quotes attempt even though it is an int, and leaves out the answer counts, status, time,
        // quiz and questions.
        return "TournamentResult{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", tournamentId='" + tournamentId + '\'' +
                ", score='" + score + '\'' +
                ", attempt='" + attempt + '\'' +
                ", tournamentAttemptsQuiz=" + tournamentAttemptsQuiz +
                '}';
    }
}
