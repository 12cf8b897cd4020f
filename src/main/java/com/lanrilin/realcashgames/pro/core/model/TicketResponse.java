package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * One ticket under "data". getTicket is null when the key is absent.
 */
public class TicketResponse extends ServerResponse {

    @SerializedName("data")
    private Ticket ticket;

    public Ticket getTicket() {
        return ticket;
    }
}
