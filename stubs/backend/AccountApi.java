/*
 * Stand-in for the app's back end: start-up config, sign-in, profile, referral, leaderboard,
 * home sliders, daily bonus and the surprise gift.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Comparator;
import java.util.Map;

final class AccountApi extends Api {

    AccountApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Endpoint> routes) {
        routes.put("init", open(c -> ok(Store.text(store.data.get("config")))));
        routes.put("settings", open(c -> ok(store.data.get("config"))));
        routes.put("login_fb", open(c -> login(c, "fb_token", "facebook_login_coins", "FACEBOOK_LOGIN")));
        routes.put("googlelogin", open(c -> login(c, "id_token", "google_login_coins", "GOOGLE_LOGIN")));
        routes.put("logout", auth(c -> {
            store.logout(c.token);
            return ok("Logged out", null);
        }));
        routes.put("me", auth(c -> ok(c.account.toJson())));
        routes.put("avatars", auth(c -> ok(store.list("avatars"))));
        routes.put("user/add", auth(this::saveProfile));
        routes.put("user/update", auth(this::saveProfile));
        routes.put("ref_code", auth(c -> {
            String refused = applyReferral(c.account, c.param("refBy"));
            return refused != null ? error(400, refused) : ok("Referral applied", WalletApi.wallet(store, c.account));
        }));
        routes.put("referredto", auth(c -> {
            JsonArray users = new JsonArray();
            store.accounts.stream().filter(a -> c.account.unique.equals(a.referredBy)).forEach(a -> users.add(a.toJson()));
            return ok(users);
        }));
        routes.put("leaderboard", auth(c -> {
            Comparator<Account> order = "balance".equals(c.param("type"))
                    ? Comparator.comparingDouble(a -> a.balance) : Comparator.comparingLong(a -> a.coin);
            JsonArray users = new JsonArray();
            store.accounts.stream().filter(a -> !a.username.isEmpty()).sorted(order.reversed()).limit(50)
                    .forEach(a -> users.add(a.toJson()));
            return ok(users);
        }));
        routes.put("get_all_dashboards", auth(c -> ok(store.list("sliders"))));
        routes.put("getbonusdata", auth(c -> ok(bonusStatus(c.account))));
        routes.put("collectdailybonus", auth(this::collectBonus));
        routes.put("randomreward", auth(c -> {
            JsonArray amounts = store.setting("gift_amounts").getAsJsonArray();
            long given = c.account.history("coins").stream().filter(r -> r.get("type").getAsString().equals("GIFT_REWARD")).count();
            int amount = amounts.get((int) (given % amounts.size())).getAsInt();
            store.credit(c.account, amount, "GIFT_REWARD", "Surprise gift");
            c.account.isGift = 1;
            JsonObject data = new JsonObject();
            data.addProperty("usercoins", c.account.coin);
            data.addProperty("randomamount", amount);
            return ok(data);
        }));
    }

    private Reply login(Call c, String tokenParam, String coinsKey, String historyType) {
        String socialToken = c.param(tokenParam);
        if (socialToken == null)
            return error(422, "The " + tokenParam + " field is required.");
        String socialId = tokenParam + ":" + socialToken;
        boolean isNew = store.accounts.stream().noneMatch(a -> a.socialId.equals(socialId));
        String token = store.login(socialId, coinsKey, historyType);
        if (isNew && c.param("ref_by") != null)
            applyReferral(store.accountFor(token), c.param("ref_by"));
        Reply reply = ok("Login successful", null);
        reply.body.addProperty("access_token", token);
        reply.body.addProperty("token_type", "Bearer");
        return reply;
    }

    private Reply saveProfile(Call c) {
        Account me = c.account;
        String username = c.param("username");
        if (username != null && store.accounts.stream().anyMatch(a -> a != me && a.username.equalsIgnoreCase(username)))
            return error(422, "The username has already been taken.");
        if (username != null)
            me.username = username;
        String name = c.param("display_name") != null ? c.param("display_name") : c.param("name");
        if (name != null)
            me.name = name;
        if (c.param("avatar") != null)
            me.avatar = c.param("avatar");
        return ok("Profile saved", me.toJson());
    }

    /** Returns why the code is refused, or null once the referrer is credited. */
    private String applyReferral(Account me, String code) {
        Account referrer = code == null ? null : store.byUnique(code);
        if (referrer == null)
            return "Invalid referral code.";
        if (referrer == me || me.referredBy != null)
            return "Referral already applied.";
        me.referredBy = referrer.unique;
        store.credit(referrer, store.setting("referral_coins").getAsLong(), "REFERRED", me.unique);
        return null;
    }

    /** Today's bonus: day 1..7 of an unbroken run of daily collects. */
    private JsonObject bonusStatus(Account a) {
        JsonElement bonus = store.setting("daily_bonus");
        JsonObject status = new JsonObject();
        status.addProperty("day", bonusDay(a));
        status.addProperty("coin", bonus.getAsJsonObject().get("coin").getAsInt());
        status.addProperty("type", 1);
        status.addProperty("tier", bonus.getAsJsonObject().get("tier").getAsInt());
        status.addProperty("collected", today().equals(a.bonusDate));
        status.add("user", a.toJson());
        status.add("user_old_or_new_flag", store.setting("user_old_or_new_flag"));
        return status;
    }

    private Reply collectBonus(Call c) {
        Account a = c.account;
        if (today().equals(a.bonusDate))
            return error(400, "Today's bonus is already collected.");
        int type = c.intParam("type", 1) == 2 ? 2 : 1;
        int day = bonusDay(a);
        long coins = (long) day * store.setting("daily_bonus").getAsJsonObject().get("coin").getAsInt() * type;
        a.bonusDay = day;
        a.bonusDate = today();
        store.credit(a, coins, "DAILY_BONUS", "Day " + day);
        return ok("Bonus collected", (double) a.coin);
    }

    private int bonusDay(Account a) {
        if (today().equals(a.bonusDate))
            return a.bonusDay;
        return today().minusDays(1).equals(a.bonusDate) ? a.bonusDay % 7 + 1 : 1;
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }
}
