/*
 * Parses a reward response whose "data" object holds two ints, usercoins and randomamount,
 * alongside the fields inherited from ServerResponse.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class RandomRewardResponse extends ServerResponse {

    /**
     * null when the JSON has no "data" object.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @NotNull
    @Override
    public String toString() {
        return "RandomRewardResponse{" +
                "data=" + data +
                '}';
    }

    /**
     * This is a non-static inner class. Creating one in Java code needs an enclosing response
     * instance (response.new Data()), and each Data keeps a reference to that instance.
     */
    public class Data {

        /**
         * Both values are primitive ints, so a missing key reads as 0 rather than null. A JSON
         * number with a fractional part fails to parse into them.
         */
        @SerializedName("usercoins")
        @Expose
        private int usercoins;
        @SerializedName("randomamount")
        @Expose
        private int randomamount;

        public int getRandomamount() {
            return randomamount;
        }

        public int getUsercoins() {
            return usercoins;
        }

        public void setRandomamount(int randomamount) {
            this.randomamount = randomamount;
        }

        public void setUsercoins(int usercoins) {
            this.usercoins = usercoins;
        }
    }
}
