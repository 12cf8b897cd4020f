/*
 * Represents one coin or amount entry that Gson parses from JSON keys such as "coin", "amount",
 * "is_paid" and "created_at". The two numbers are stored as doubles but are read back only as
 * formatted strings. The public itemType field, set by the int constructor, drives getItemType for
 * a multi-item list adapter.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class History implements MultiItemEntity {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("coin")
    private double coin;

    @Expose
    @SerializedName("amount")
    private double amount;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("module_name")
    private String moduleName;

    @Expose
    @SerializedName("remark")
    private String remark;

    @Expose
    @SerializedName("is_paid")
    private int isPaid;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    public int itemType;

    public History(){}

    public History(int ticketType) {
        this.itemType = ticketType;
    }

    /**
     * Formats with the pattern "#.##", which gives at most two decimals, no trailing zeros and no
     * grouping. So 12.5 gives "12.5", 3.0 gives "3" and 7.126 gives "7.13". The decimal separator
     * follows the default locale.
     */
    public String getAmount() {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(amount);
    }

    /**
     * Uses the same formatting as getAmount, applied to coin; a new DecimalFormat is built on each
     * call.
     */
    public String getCoin() {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(coin);
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public int getIsPaid() {
        return isPaid;
    }

    /**
     * Any itemType other than 2, including the default 0, maps to 1.
     */
    @Override
    public int getItemType() {
        return itemType!=2 ? 1:2;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Omits remark, isPaid and createdAt.
     */
    @Override
    @NotNull
    public String toString() {
        return "History{" +
                "id='" + id + '\'' +
                ", coin='" + coin + '\'' +
                ", amount=" + amount +
                ", type='" + type + '\'' +
                ", moduleName='" + moduleName + '\'' +
                '}';
    }
}
