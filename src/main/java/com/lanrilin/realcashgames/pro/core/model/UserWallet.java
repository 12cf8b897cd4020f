/*
 * Holds a wallet snapshot read from JSON: the balance, the next withdrawal amount, a withdraw
 * request value and an int read from "tago". The fields are public as well as having accessors, so
 * other code can change them without going through the setters.
 */
package com.lanrilin.realcashgames.pro.core.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserWallet implements Serializable {

    @SerializedName("balance")
    public double balance;

    @SerializedName("tago")
    public int tago;

    /**
     * The key is "user_next_withdraw_amount", and the Java name shortens it to
     * userNextWithdrawAmt.
     */
    @SerializedName("user_next_withdraw_amount")
    public double userNextWithdrawAmt;

    @SerializedName("withdraw_request")
    public double withdrawRequest;


    public double getBalance() {
        return balance;
    }

    public int getTago() {
        return tago;
    }

    public double getUserNextWithdrawAmt() {
        return userNextWithdrawAmt;
    }

    public double getWithdrawRequest() {
        return withdrawRequest;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setTago(int tago) {
        this.tago = tago;
    }

    public void setUserNextWithdrawAmt(double userNextWithdrawAmt) {
        this.userNextWithdrawAmt = userNextWithdrawAmt;
    }

    public void setWithdrawRequest(double withdrawRequest) {
        this.withdrawRequest = withdrawRequest;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only tago and balance, leaving out both withdrawal fields.
        return "UserWallet{" +
                "tago=" + tago +
                ", balance=" + balance +
                '}';
    }
}
