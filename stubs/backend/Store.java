/*
 * Stand-in for the app's back end: its memory. Holds the sample content of sample-data.json
 * (strings "{base}" become the base URL, "{now+2d}" / "{now-3h}" / "{now+30m}" a UTC date
 * "yyyy-MM-dd HH:mm:ss" counted from start-up) and the accounts with what the app sent.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    /** Server.pageSize: items per page of the paged lists. */
    static final int PAGE_SIZE = 10;
    /** JSON out, with '=' '&' '<' '\'' left as they are. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final Pattern NOW = Pattern.compile("\\{now([+-]\\d+)([dhm])}");

    final String baseUrl;
    final JsonObject data;
    final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, Account> bySocialId = new HashMap<>();
    private int nextId = 1;

    Store(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        try (InputStream in = Store.class.getResourceAsStream("sample-data.json")) {
            if (in == null)
                throw new IOException("backend/sample-data.json is not on the class path");
            data = expand(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)), Instant.now())
                    .getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject();
            Account a = newAccount("sample-" + p.get("username").getAsString());
            a.name = p.get("name").getAsString();
            a.username = p.get("username").getAsString();
            a.avatar = p.get("avatar").getAsString();
            a.coin = p.get("coin").getAsLong();
            a.balance = p.get("balance").getAsDouble();
            a.countryCode = text(setting("country_code"));
        }
    }

    Account accountFor(String token) {
        return token == null ? null : byToken.get(token);
    }

    /** Signs in (and on the first time signs up) the user of a social token; returns a new access token. */
    String login(String socialId, String coinsKey, String historyType) {
        Account a = bySocialId.get(socialId);
        if (a == null) {
            a = newAccount(socialId);
            a.countryCode = text(setting("country_code"));
            long coins = Long.parseLong(config(coinsKey, "0"));
            if (coins > 0)
                credit(a, coins, historyType, "Login");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, a);
        return token;
    }

    void logout(String token) {
        byToken.remove(token);
    }

    private Account newAccount(String socialId) {
        int id = accounts.size() + 1;
        Account a = new Account(id, socialId, "RCG" + (1000 + id));
        accounts.add(a);
        bySocialId.put(socialId, a);
        return a;
    }

    Account byUnique(String unique) {
        return accounts.stream().filter(a -> a.unique.equalsIgnoreCase(unique)).findFirst().orElse(null);
    }

    /**
     * Adds (or with a negative amount takes) coins and writes the coin history row, whose coin is
     * the amount without sign: the app signs a row by its type (a fee reads "-200").
     */
    JsonObject credit(Account a, long coins, String type, String module) {
        a.coin += coins;
        JsonObject row = historyRow(a, "coins", type, module);
        row.addProperty("coin", Math.abs(coins));
        return row;
    }

    /** Adds cash to the balance and writes the reward history row, whose coin the app shows as the cash. */
    JsonObject cash(Account a, double amount, String type, String module) {
        a.balance += amount;
        JsonObject row = historyRow(a, "rewards", type, module);
        row.addProperty("coin", amount);
        return row;
    }

    /** Credits a reward of the given reward_type: coin goes to coins, anything else to the balance. */
    void grant(Account a, double amount, String rewardType, String module, String what) {
        if ("coin".equalsIgnoreCase(rewardType))
            credit(a, (long) amount, what + "_COIN_REWARD", module);
        else
            cash(a, amount, what + "_" + ("cash".equalsIgnoreCase(rewardType) || "balance".equalsIgnoreCase(rewardType)
                    ? "CASH" : rewardType.toUpperCase()) + "_REWARD", module);
    }

    JsonObject historyRow(Account a, String historyType, String type, String module) {
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(nextId++));
        row.addProperty("coin", 0);
        row.addProperty("amount", 0);
        row.addProperty("type", type);
        row.addProperty("module_name", module);
        row.addProperty("remark", "");
        row.addProperty("is_paid", 0);
        row.addProperty("created_at", now());
        a.history(historyType).add(0, row);
        return row;
    }

    int newId() {
        return nextId++;
    }

    /** A copy of a sample list. */
    JsonArray list(String name) {
        return data.getAsJsonArray(name).deepCopy();
    }

    /** A copy of the sample item of that list with that id, or null. */
    JsonObject item(String list, String id) {
        if (id == null)
            return null;
        for (JsonElement e : data.getAsJsonArray(list))
            if (text(e.getAsJsonObject().get("id")).equals(id))
                return e.getAsJsonObject().deepCopy();
        return null;
    }

    /** A value of the app's start-up config (the "config" object, all strings). */
    String config(String key, String orElse) {
        JsonElement value = data.getAsJsonObject("config").get(key);
        return value == null ? orElse : value.getAsString();
    }

    /** A setting of this server that the app never sees ("server" object). */
    JsonElement setting(String key) {
        return data.getAsJsonObject("server").get(key);
    }

    static String now() {
        return DATE.format(Instant.now());
    }

    static Instant parseDate(String date) {
        return DATE.parse(date, Instant::from);
    }

    /** Text of a value; objects and arrays give their JSON text (the app parses those itself). */
    static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : GSON.toJson(e);
    }

    /** One page (index start) of a list. */
    static JsonArray page(List<JsonObject> all, int start) {
        JsonArray page = new JsonArray();
        for (int i = start * PAGE_SIZE; i < all.size() && i < (start + 1) * PAGE_SIZE; i++)
            page.add(all.get(i));
        return page;
    }

    private JsonElement expand(JsonElement e, Instant start) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> out.add(en.getKey(), expand(en.getValue(), start)));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(x -> out.add(expand(x, start)));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString().replace("{base}", baseUrl);
            Matcher m = NOW.matcher(s);
            if (m.find()) {
                long n = Long.parseLong(m.group(1));
                Duration d = m.group(2).equals("d") ? Duration.ofDays(n)
                        : m.group(2).equals("h") ? Duration.ofHours(n) : Duration.ofMinutes(n);
                s = m.replaceFirst(DATE.format(start.plus(d)));
            }
            return new JsonPrimitive(s);
        }
        return e;
    }
}
