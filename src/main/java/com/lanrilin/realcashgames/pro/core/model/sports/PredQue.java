/*
 * Gson model of one match prediction question, which is also a list row for a multi-type adapter.
 * The JSON fields carry the question, its options, the answer, status, coin cost and the two
 * reward values. predictedAnswer holds the user's own pick. queNo and itemType are local only:
 * they have no @SerializedName. The constructor sets itemType, and getItemType reduces it to one
 * of two row kinds.
 */
package com.lanrilin.realcashgames.pro.core.model.sports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PredQue implements Serializable, MultiItemEntity {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("fixture_id")
    private String fixtureId;

    @Expose
    @SerializedName("q")
    private String q;


    @Expose
    @SerializedName("type")
    private String type;


    @Expose
    @SerializedName("options")
    private List<String> options = null;

    @Expose
    @SerializedName("answer")
    private String answer;


    @Expose
    @SerializedName("status")
    private Integer status;

    /**
     * Boxed Integer, as is status, so either is null when the key is absent from the JSON, and
     * unboxing it then throws.
     */
    @Expose
    @SerializedName("coin")
    private Integer coin;

    /**
     * Primitive double, as is rewardOther, so a missing key leaves 0.0 rather than null.
     */
    @Expose
    @SerializedName("reward")
    private double reward;


    @Expose
    @SerializedName("reward_other")
    private double rewardOther;

    @Expose
    @SerializedName("predictedAnswer")
    private String predictedAnswer = null;
    private int queNo;

    /**
     * The constructor overwrites this default; whatever value is stored, getItemType reports only
     * 1 or 2.
     */
    private int itemType = 1;

    public PredQue(int itemType) {
        this.itemType = itemType;
    }

    public String getAnswer() {
        return answer;
    }

    public Integer getCoin() {
        return coin;
    }

    public String getFixtureId() {
        return fixtureId;
    }

    public String getId() {
        return id;
    }

    // Any type other than 2 is reported as 1
    @Override
    public int getItemType() {
        // For example, 0 and 3 both yield 1, so the adapter sees at most two view types.
        return itemType != 2 ? 1 : 2;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getPredictedAnswer() {
        return predictedAnswer;
    }

    public String getQ() {
        return q;
    }

    public int getQueNo() {
        return queNo;
    }

    public double getReward() {
        return reward;
    }

    public double getRewardOther() {
        return rewardOther;
    }

    public Integer getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setFixtureId(String fixtureId) {
        this.fixtureId = fixtureId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setPredictedAnswer(String predictedAnswer) {
        this.predictedAnswer = predictedAnswer;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public void setQueNo(int queNo) {
        this.queNo = queNo;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public void setRewardOther(double rewardOther) {
        this.rewardOther = rewardOther;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NotNull
    @Override
    public String toString() {
        // Includes queNo but leaves out type and itemType.
        return "PredQue{" +
                "id='" + id + '\'' +
                ", fixtureId='" + fixtureId + '\'' +
                ", q='" + q + '\'' +
                ", options=" + options +
                ", answer='" + answer + '\'' +
                ", status=" + status +
                ", coin=" + coin +
                ", reward=" + reward +
                ", rewardOther=" + rewardOther +
                ", predictedAnswer='" + predictedAnswer + '\'' +
                ", queNo=" + queNo +
                '}';
    }
}
