/*
 * Pairs an int logo value with a quiz type string for use built in code. It carries no JSON or
 * Realm annotations, and both values can be replaced after construction.
 */
package com.lanrilin.realcashgames.pro.core.model;

public class QuizTypeModel  {

    private int quizLogo;
    private String quizType;


    public QuizTypeModel(int quizLogo, String quizType) {
        this.quizLogo = quizLogo;
        this.quizType = quizType;
    }

    public int getQuizLogo() {
        return quizLogo;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizLogo(int quizLogo) {
        this.quizLogo = quizLogo;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

}
