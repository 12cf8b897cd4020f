/*
 * Reply wrapper that parses the "data" object into a WithDrawAcc, on top of whatever fields
 * ServerResponse maps.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class WithdrawAccResponse extends ServerResponse {

    @SerializedName("data")
    private WithDrawAcc data;

    public WithDrawAcc getData() {
        return data;
    }

    public void setData(WithDrawAcc data) {
        this.data = data;
    }

    @NotNull
    @Override
    public String toString() {
        // WithDrawAcc has no toString of its own, so data prints as its class name and hash, or
        // null.
        return "WithdrawAccResponse{" +
                "data=" + data +
                '}';
    }



}
