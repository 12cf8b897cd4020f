package com.lanrilin.realcashgames.pro.core.model;

/**
 * A quiz option (key "o1".."o4" and its text a), or a cell of the progress row, whose status is
 * "N" (not answered), "T" (right) or "W" (wrong).
 */
public class Answer {
    private String key;
    private String a;
    private String status;

    public Answer(String key, String a) {
        this.key = key;
        this.a = a;
    }

    public Answer(String status) {
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public String getA() {
        return a;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
