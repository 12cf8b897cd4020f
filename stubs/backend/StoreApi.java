/*
 * Stand-in for the app's back end: the store. Tickets are bought with coins and drawn when they
 * end (the earliest entry wins); rewards are bought with coins and pay their value at once, then
 * wait in "my rewards" to be opened.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Map;

final class StoreApi extends Api {

    StoreApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Endpoint> routes) {
        routes.put("tickets", auth(c -> {
            JsonArray list = new JsonArray();
            store.list("tickets").forEach(t -> list.add(withEntries(t.getAsJsonObject())));
            return ok(list);
        }));
        routes.put("ticket/show", auth(c -> {
            JsonObject t = store.item("tickets", c.param("id"));
            return t == null ? error(404, "Ticket not found.") : ok(withEntries(t));
        }));
        routes.put("buy/ticket", auth(this::buyTicket));
        routes.put("user/tickets", auth(c -> {
            JsonArray list = new JsonArray();
            c.account.tickets.forEach(e -> list.add(myTicket(e)));
            return ok(list);
        }));
        routes.put("ticket/claim", auth(this::claimTicket));
        routes.put("ticket/winners", auth(c -> {
            JsonArray users = new JsonArray();
            for (Account a : store.accounts)
                for (JsonObject e : a.tickets)
                    if (e.get("ticket_id").getAsString().equals(c.param("id")) && isWinner(e))
                        users.add(a.toJson());
            return ok(users);
        }));
        routes.put("rewards", auth(c -> ok(store.list("rewards"))));
        routes.put("reward/buy", auth(this::buyReward));
        routes.put("user/rewards", auth(c -> ok(array(c.account.rewards))));
        routes.put("reward/open", auth(c -> {
            JsonObject mine = c.account.rewards.stream()
                    .filter(r -> r.get("id").getAsString().equals(c.param("id"))).findFirst().orElse(null);
            if (mine == null)
                return error(404, "Reward not found.");
            mine.addProperty("status", 1);
            return ok("Reward opened", null);
        }));
    }

    private Reply buyTicket(Call c) {
        JsonObject t = store.item("tickets", c.param("ticket_id"));
        if (t == null)
            return error(404, "Ticket not found.");
        if (isOver(t))
            return error(400, "This ticket is over.");
        withEntries(t);
        if (t.get("participated").getAsInt() >= t.get("max_user").getAsInt())
            return error(400, "This ticket is sold out.");
        int price = t.get("coins").getAsInt();
        if (price > c.account.coin)
            return error(400, "Insufficient coins to buy this ticket.");
        if (price > 0)
            store.credit(c.account, -price, "TICKET_FEE", t.get("title").getAsString());
        JsonObject entry = new JsonObject();
        entry.addProperty("id", String.valueOf(store.newId()));
        entry.add("ticket_id", t.get("id"));
        entry.addProperty("claimed", false);
        c.account.tickets.add(0, entry);
        c.account.did("ticket");
        return ok("Ticket bought", null);
    }

    private Reply claimTicket(Call c) {
        JsonObject entry = c.account.tickets.stream()
                .filter(e -> e.get("id").getAsString().equals(c.param("id"))).findFirst().orElse(null);
        if (entry == null)
            return error(404, "Ticket not found.");
        if (!"winner".equals(status(entry)))
            return error(400, "This ticket has nothing to claim.");
        JsonObject t = store.item("tickets", entry.get("ticket_id").getAsString());
        store.grant(c.account, t.get("reward").getAsDouble(), t.get("reward_type").getAsString(), t.get("title").getAsString(), "TICKET");
        entry.addProperty("claimed", true);
        return ok("Reward claimed", null);
    }

    private Reply buyReward(Call c) {
        JsonObject r = store.item("rewards", c.param("reward_id"));
        if (r == null)
            return error(404, "Reward not found.");
        long fee = Long.parseLong(r.get("coin").getAsString());
        if (fee > c.account.coin)
            return error(400, "Insufficient coins to buy this reward.");
        if (fee > 0)
            store.credit(c.account, -fee, "REWARD_FEE", r.get("title").getAsString());
        double amount = Double.parseDouble(r.get("rewards").getAsString());
        if (amount > 0)
            store.grant(c.account, amount, r.get("type").getAsString(), r.get("title").getAsString(), "REWARD");
        JsonObject mine = new JsonObject();
        mine.addProperty("id", String.valueOf(store.newId()));
        mine.addProperty("amount", amount);
        mine.addProperty("status", 0);
        mine.add("reward", r);
        c.account.rewards.add(0, mine);
        c.account.did("reward");
        return ok("Reward bought", mine);
    }

    /** MyTickets: the entry with its ticket and its status. */
    private JsonObject myTicket(JsonObject entry) {
        JsonObject mine = new JsonObject();
        mine.add("id", entry.get("id"));
        mine.add("ticket_id", entry.get("ticket_id"));
        mine.addProperty("status", status(entry));
        mine.add("ticket", withEntries(store.item("tickets", entry.get("ticket_id").getAsString())));
        return mine;
    }

    /** Server.TICKET_STATUS: pending until the end time, then winner / notwinner, claimed once paid. */
    private String status(JsonObject entry) {
        if (entry.get("claimed").getAsBoolean())
            return "claimed";
        if (!isOver(store.item("tickets", entry.get("ticket_id").getAsString())))
            return "pending";
        return isWinner(entry) ? "winner" : "notwinner";
    }

    /** The earliest entry of an ended ticket wins. */
    private boolean isWinner(JsonObject entry) {
        String ticketId = entry.get("ticket_id").getAsString();
        if (!isOver(store.item("tickets", ticketId)))
            return false;
        int first = Integer.MAX_VALUE;
        for (Account a : store.accounts)
            for (JsonObject e : a.tickets)
                if (e.get("ticket_id").getAsString().equals(ticketId))
                    first = Math.min(first, e.get("id").getAsInt());
        return entry.get("id").getAsInt() == first;
    }

    private static boolean isOver(JsonObject ticket) {
        return !Instant.now().isBefore(Store.parseDate(ticket.get("end_time").getAsString()));
    }

    /** The ticket with its entries counted into "participated". */
    private JsonObject withEntries(JsonObject t) {
        int entries = 0;
        for (Account a : store.accounts)
            for (JsonObject e : a.tickets)
                if (e.get("ticket_id").equals(t.get("id")))
                    entries++;
        t.addProperty("participated", t.get("participated").getAsInt() + entries);
        return t;
    }
}
