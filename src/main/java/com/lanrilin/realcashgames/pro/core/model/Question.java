/*
 * Represents one quiz question that Gson fills from JSON: the question text, four option strings,
 * the correct answer, the user's chosen answer, a status and timestamps. The class is
 * Serializable. It also serves as an entry for a multi-type list adapter, where itemType picks the
 * row kind and getItemType folds it into two values. qNo has no JSON annotation and is set through
 * setqNo.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Question implements Serializable, MultiItemEntity {

    /**
     * This field is public and unannotated, so code can assign it directly. Only the value 2 is
     * treated specially by getItemType.
     */
    public int itemType;

    public int qNo;

    /**
     * This is the only constructor. With no no-argument constructor, Gson creates instances
     * without running it or the field initializers, so after parsing itemType is 0 and myAns is
     * null unless the JSON sets them.
     */
    public Question(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        // Every itemType other than 2 maps to 1. For example 0, 1 and 7 all give 1 while 2 gives
        // 2, so the adapter only ever sees these two types.
        return itemType == 2 ? 2 : 1;
    }


    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("quiz_id")
    @Expose
    private String quizId;

    /**
     * The key "q" fills the field question and "a" fills answer. The accessors for them are
     * getQ/setQ and getA/setA.
     */
    @SerializedName("q")
    @Expose
    private String question;

    @SerializedName("image")
    @Expose
    private String qImage;

    @SerializedName("o1")
    @Expose
    private String o1;

    @SerializedName("o2")
    @Expose
    private String o2;

    @SerializedName("o3")
    @Expose
    private String o3;

    @SerializedName("o4")
    @Expose
    private String o4;

    @SerializedName("a")
    @Expose
    private String answer;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Boxed Integer, so it is null when the JSON omits "status".
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * The empty default applies only to objects built with the constructor above, not to ones Gson
     * creates.
     */
    @SerializedName("my_a")
    @Expose
    private String myAns = "";

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getQ() {
        return question;
    }

    public String getqImage() {
        return qImage;
    }

    public String getO1() {
        return o1;
    }

    public String getO2() {
        return o2;
    }

    public String getO3() {
        return o3;
    }

    public String getO4() {
        return o4;
    }

    public String getA() {
        return answer;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer getStatus() {
        return status;
    }

    public String getMyAns() {
        return myAns;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public void setQ(String question) {
        this.question = question;
    }

    public void setqImage(String qImage) {
        this.qImage = qImage;
    }

    public void setO1(String o1) {
        this.o1 = o1;
    }

    public void setO2(String o2) {
        this.o2 = o2;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public void setO4(String o4) {
        this.o4 = o4;
    }

    public void setA(String answer) {
        this.answer = answer;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getqNo() {
        return qNo;
    }

    public void setqNo(int qNo) {
        this.qNo = qNo;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setMyAns(String myAns) {
        this.myAns = myAns;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints only the question text, options and answers. id, quizId, status, timestamps and
        // qNo are left out.
        return "Question{" +
                ", q='" + question + '\'' +
                ", o1='" + o1 + '\'' +
                ", o2='" + o2 + '\'' +
                ", o3='" + o3 + '\'' +
                ", o4='" + o4 + '\'' +
                ", a='" + answer + '\'' +
                ", myAns='" + myAns + '\'' +
                '}';
    }
}
