package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Tickets under "data". The list is null when the key is absent.
 */
public class TicketListResponse extends ServerResponse {

    @SerializedName("data")
    private List<Ticket> ticketList;

    public List<Ticket> getTicketList() {
        return ticketList;
    }
}
