/*
 * Holds one tournament quiz record as read from JSON: the questions, the quiz data, an attempt
 * counter, coins earned and deducted, timing, and a nested TournamentResult. It holds state only,
 * through plain getters and setters. Gson fills it from the key named in each @SerializedName, and
 * toString prints every field, including the nested result, quiz and question list.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TournamentQuiz implements Serializable {

    @SerializedName("attempt")
    @Expose
    private int attempt;

    @SerializedName("coinearned")
    @Expose
    private int coinEarned;

    @SerializedName("created_at")
    @Expose
    private String createdAt;


    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Null rather than empty when "questions" is missing, so callers must check before iterating.
     */
    @SerializedName("questions")
    @Expose
    private List<Question> questionList = null;

    /**
     * Read from the key "quizdata", not "quiz".
     */
    @SerializedName("quizdata")
    @Expose
    private Quiz quiz;


    @SerializedName("quiz_id")
    @Expose
    private String quizId;

    @SerializedName("result")
    @Expose
    private TournamentResult result;

    /**
     * Kept as a String, so any arithmetic on it needs parsing first, and an empty or non-numeric
     * value has to be handled there.
     */
    @SerializedName("score")
    @Expose
    private String score;



    /**
     * Read from "tournament_time". The field, getter and setter drop the prefix and use just
     * "time".
     */
    @SerializedName("tournament_time")
    @Expose
    private int time;


    /**
     * A boxed Integer, unlike the int attempt, so it stays null when the key is absent. Unboxing
     * it directly then throws NullPointerException.
     */
    @SerializedName("tournament_attempts")
    @Expose
    private Integer tournamentAttempts;

    @SerializedName("tournament_id")
    @Expose
    private String tournamentId;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Stored as a String even though it names a coin amount, while coinEarned is an int.
     */
    @SerializedName("user_deducted_coins")
    @Expose
    private String userDeductedCoins;

    public int getAttempt() {
        return attempt;
    }

    public int getCoinEarned() {
        return coinEarned;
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

    public String getQuizId() {
        return quizId;
    }

    public TournamentResult getResult() {
        return result;
    }

    public String getScore() {
        return score;
    }

    public int getTime() {
        return time;
    }

    public Integer getTournamentAttempts() {
        return tournamentAttempts;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserDeductedCoins() {
        return userDeductedCoins;
    }

    public void setAttempt(int attempt) {
        this.attempt = attempt;
    }

    public void setCoinEarned(int coinEarned) {
        this.coinEarned = coinEarned;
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

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public void setResult(TournamentResult result) {
        this.result = result;
    }

    public void setScore(String score) {
        this.score = score;
    }



    public void setTime(int time) {
        this.time = time;
    }

    public void setTournamentAttempts(Integer tournamentAttempts) {
        this.tournamentAttempts = tournamentAttempts;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserDeductedCoins(String userDeductedCoins) {
        this.userDeductedCoins = userDeductedCoins;
    }

    @Override
    public String toString() {
        // Concatenating result, quiz and questionList calls their own toString methods, so the
        // output grows with the length of the question list.
        return "TournamentQuiz{" +
                "id='" + id + '\'' +
                ", tournamentId='" + tournamentId + '\'' +
                ", quizId='" + quizId + '\'' +
                ", score='" + score + '\'' +
                ", time=" + time +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", result=" + result +
                ", quiz=" + quiz +
                ", questionList=" + questionList +
                ", attempt=" + attempt +
                ", tournamentAttempts=" + tournamentAttempts +
                ", userDeductedCoins='" + userDeductedCoins + '\'' +
                ", coinEarned=" + coinEarned +
                '}';
    }
}
