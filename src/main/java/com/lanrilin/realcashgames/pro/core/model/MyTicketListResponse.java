/*
 * Wraps a server reply whose JSON "data" array Gson maps into a list of MyTickets; the list starts
 * null until it is set or parsed.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyTicketListResponse extends ServerResponse implements Serializable {
    @SerializedName("data")
    private List<MyTickets> ticketList = null;

    public List<MyTickets> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<MyTickets> ticketList) {
        this.ticketList = ticketList;
    }
}
