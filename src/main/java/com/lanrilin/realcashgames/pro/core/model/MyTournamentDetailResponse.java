/*
 * Wraps a server reply whose JSON "data" object Gson maps to a MyTournamentDetail, which holds the
 * score, time, rank, result, reward and reward type for one tournament. The detail type is an
 * inner, non-static class, so every instance is bound to an enclosing response.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class MyTournamentDetailResponse extends ServerResponse implements Serializable {
    /**
     * Because this is an inner class, code outside the response must create one as response.new
     * MyTournamentDetail(). Java serialization of a detail also writes out its enclosing response.
     */
    public class MyTournamentDetail implements Serializable{
        @Expose
        @SerializedName("score")
        private Integer score;

        @Expose
        @SerializedName("time")
        private Integer time;

        @Expose
        @SerializedName("rank")
        private Integer rank;

        @Expose
        @SerializedName("result")
        private TournamentResult result;

        /**
         * Primitive double: it reads 0.0 when the key is absent, unlike the boxed Integer fields,
         * which stay null.
         */
        @Expose
        @SerializedName("reward")
        private double reward;

        @Expose
        @SerializedName("reward_type")
        private String rewardType;

        public Integer getRank() {
            return rank;
        }

        public TournamentResult getResult() {
            return result;
        }

        public double getReward() {
            return reward;
        }

        public String getRewardType() {
            return rewardType;
        }

        public Integer getScore() {
            return score;
        }

        public Integer getTime() {
            return time;
        }

        public void setRank(Integer rank) {
            this.rank = rank;
        }

        public void setResult(TournamentResult result) {
            this.result = result;
        }

        public void setReward(double reward) {
            this.reward = reward;
        }

        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        public void setTime(Integer time) {
            this.time = time;
        }

        @Override
        @NotNull
        public String toString() {
            // Prints every field except result.
            return "MyTournamentDetail{" +
                    "score=" + score +
                    ", time=" + time +
                    ", rank=" + rank +
                    ", reward=" + reward +
                    ", rewardType='" + rewardType + '\'' +
                    '}';
        }
    }

    /**
     * Starts null and stays null if the reply has no "data" key.
     */
    @SerializedName("data")
    private MyTournamentDetail data=null;

    public MyTournamentDetail getData() {
        return data;
    }

    public void setData(MyTournamentDetail data) {
        this.data = data;
    }

    @Override
    @NotNull
    public String toString() {
        // Uses the detail's own toString for the nested part, or prints null when data is unset.
        return "MyTournamentDetailResponse{" +
                "data=" + data +
                '}';
    }
}
