/*
 * Holds one ticket entry that Gson reads from "id", "ticket_id", "status" and a nested "ticket".
 * Three more fields are set only in code: isAnimate, itemType and a long diff. Equality and
 * hashing use ticketId alone, so two entries with the same ticketId but a different id or status
 * are treated as one.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyTickets implements MultiItemEntity , Serializable {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("ticket_id")
    private String ticketId;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("ticket")
    private Ticket ticket;

    private boolean isAnimate;

    public int itemType;

    /**
     * Not tied to any JSON key; it stays 0 until setDiff is called.
     */
    private long diff;

    public MyTickets(){}

    public MyTickets(int ticketType) {
        this.itemType = ticketType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MyTickets)) return false;
        MyTickets tickets = (MyTickets) o;
        // Compares ticketId with Objects.equals, so two entries that both lack a ticketId are
        // equal.
        return Objects.equals(getTicketId(), tickets.getTicketId());
    }

    public long getDiff() {
        return diff;
    }

    public String getId() {
        return id;
    }

    /**
     * Maps itemType 2 to 2 and every other value to 1.
     */
    @Override
    public int getItemType() {
        return itemType!=2 ? 1:2;
    }

    public String getStatus() {
        return status;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public String getTicketId() {
        return ticketId;
    }

    /**
     * Hashes the same key that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getTicketId());
    }

    public boolean isAnimate() {
        return isAnimate;
    }

    public void setAnimate(boolean animate) {
        isAnimate = animate;
    }

    public void setDiff(long diff) {
        this.diff = diff;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
