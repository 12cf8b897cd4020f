/*
 * Holds one withdrawal account record as Gson reads it from JSON. Each field carries
 * @SerializedName, so snake_case keys such as created_at and user_id land on camelCase fields.
 * Each also carries @Expose, so it is kept when Gson is built to honor only exposed fields.
 * Getters and setters are plain assignments with no checks or defaults, so any key missing from
 * the payload stays null.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets an instance travel through Java serialization; every field is a String or
 * Integer, both serializable themselves.
 */
public class WithDrawAcc implements Serializable {


    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("amazon")
    private String amazon;
    /**
     * Timestamps stay raw strings; no date parsing happens here.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Boxed Integer rather than int, so an absent id or user_id reads as null instead of 0.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("paypal")
    private String paypal;
    @Expose
    @SerializedName("paytm")
    private String paytm;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("user_id")
    private Integer userId;


    public String getAddress() {
        return address;
    }

    public String getAmazon() {
        return amazon;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getId() {
        return id;
    }

    public String getPaypal() {
        return paypal;
    }

    public String getPaytm() {
        return paytm;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer getUserId() {
        return userId;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmazon(String amazon) {
        this.amazon = amazon;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPaypal(String paypal) {
        this.paypal = paypal;
    }

    public void setPaytm(String paytm) {
        this.paytm = paytm;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
