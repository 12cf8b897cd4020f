/*
 * Stand-in for the app's back end: wallet, withdraw (stages, tasks, payout accounts), history and
 * the lucky wheel. Task progress is what the app did here (quizzes played, games ended, tickets
 * bought ...), counted since the last withdraw.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class WalletApi extends Api {

    /** Error status the app answers by asking for a payout account (see MyTicketsFragment, WithdrawFragment). */
    static final int NO_WITHDRAW_ACCOUNT = 223;
    /** The payout methods of a withdraw account. */
    private static final String[] METHODS = {"paytm", "paypal", "amazon", "address"};

    WalletApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Endpoint> routes) {
        routes.put("user_statistics", auth(c -> {
            Reply reply = ok("Success", null);
            reply.body.add("withdraw_stage", stage(c.account));
            reply.body.add("withdraw_tasks", store.list("withdraw_tasks"));
            c.account.done.forEach(reply.body::addProperty);
            return reply;
        }));
        routes.put("user_withdraw_stage", auth(c -> {
            Reply reply = ok("Success", stage(c.account));
            JsonArray tasks = store.list("withdraw_tasks");
            tasks.forEach(t -> t.getAsJsonObject().addProperty("userTTL", done(c.account, t)));
            reply.body.add("withdraw_tasks", tasks);
            return reply;
        }));
        routes.put("withdraw_with_tasks", auth(this::withdraw));
        routes.put("withdrawaccounts", auth(c -> c.account.withdrawAccount == null
                ? ok("No withdraw account yet.", null) : ok(c.account.withdrawAccount)));
        routes.put("addwithdrawaccounts", auth(c -> {
            // The new account is built apart and stored only when it passes.
            JsonObject acc = c.account.withdrawAccount == null ? null : c.account.withdrawAccount.deepCopy();
            if (acc == null) {
                acc = new JsonObject();
                acc.addProperty("id", store.newId());
                acc.addProperty("user_id", c.account.id);
                acc.addProperty("created_at", Store.now());
            }
            // An empty field drops its method; an account left with none is refused.
            for (String method : METHODS)
                if (c.param(method) != null)
                    acc.addProperty(method, c.param(method));
                else if (c.params.containsKey(method))
                    acc.remove(method);
            acc.addProperty("updated_at", Store.now());
            if (!hasMethod(acc))
                return error(400, "Fill in at least one payout method.");
            c.account.withdrawAccount = acc;
            return ok("Withdraw account saved", acc);
        }));
        routes.put("history", auth(c -> {
            String type = c.param("type") == null ? "coins" : c.param("type");
            return List.of("coins", "withdraw", "rewards").contains(type)
                    ? ok(array(c.account.history(type))) : error(400, "Unknown history type.");
        }));
        routes.put("get_spinner", auth(this::spinner));
        routes.put("spinner_confirm", auth(this::confirmSpin));
    }

    /** UserWallet of the account. */
    static JsonObject wallet(Store store, Account a) {
        JsonObject wallet = new JsonObject();
        wallet.addProperty("balance", a.balance);
        wallet.addProperty("tago", 0);
        wallet.add("user_next_withdraw_amount", stage(store, a).get("amount"));
        wallet.addProperty("withdraw_request", a.history("withdraw").stream()
                .filter(r -> r.get("is_paid").getAsInt() == 0).mapToDouble(r -> r.get("amount").getAsDouble()).sum());
        return wallet;
    }

    private static JsonObject stage(Store store, Account a) {
        JsonArray stages = store.data.getAsJsonArray("withdraw_stages");
        return stages.get(Math.min(a.withdrawStage, stages.size() - 1)).getAsJsonObject().deepCopy();
    }

    private JsonObject stage(Account a) {
        return stage(store, a);
    }

    private static boolean hasMethod(JsonObject account) {
        return Arrays.stream(METHODS).anyMatch(account::has);
    }

    private static int done(Account a, JsonElement task) {
        return a.done.getOrDefault(task.getAsJsonObject().get("type").getAsString().toLowerCase(), 0);
    }

    private Reply withdraw(Call c) {
        Account a = c.account;
        for (JsonElement task : store.list("withdraw_tasks"))
            if (done(a, task) < task.getAsJsonObject().get("count").getAsInt())
                return error(400, "Complete your withdraw tasks first.");
        double amount = stage(a).get("amount").getAsDouble();
        if (a.balance < amount)
            return error(400, "Your balance is below the withdraw amount.");
        if (a.withdrawAccount == null || !hasMethod(a.withdrawAccount))
            return error(NO_WITHDRAW_ACCOUNT, "Add a withdraw account first.");
        a.balance -= amount;
        JsonObject row = store.historyRow(a, "withdraw", "WITHDRAW", "Withdraw");
        row.addProperty("amount", amount);
        a.withdrawStage++;
        a.done.clear();
        return ok("Withdraw request sent", wallet(store, a));
    }

    /** The wheel; locked (error whose message is stage_completed, "spin_<unix s>") until the wait is over. */
    private Reply spinner(Call c) {
        Account a = c.account;
        JsonObject wheel = store.data.getAsJsonObject("spinner");
        if (a.stageCompleted.startsWith("spin_")) {
            long spunAt = Long.parseLong(a.stageCompleted.substring(5));
            long wait = wheel.get("spin_time_const").getAsLong() * 60;
            if (Instant.now().getEpochSecond() < spunAt + wait)
                return error(400, a.stageCompleted);
        }
        JsonArray prizes = wheel.getAsJsonArray("data");
        a.spinId = String.valueOf(store.newId());
        a.spinWinner = a.done.getOrDefault("spinner", 0) % prizes.size();
        JsonObject data = new JsonObject();
        data.addProperty("id", a.spinId);
        data.add("bg", wheel.get("bg"));
        data.add("image", wheel.get("image"));
        data.addProperty("data", Store.text(prizes));
        data.addProperty("winner_number", a.spinWinner);
        return ok(data);
    }

    private Reply confirmSpin(Call c) {
        Account a = c.account;
        if (a.spinId == null || !a.spinId.equals(c.param("id")))
            return error(404, "Spin not found.");
        if (c.intParam("winner_number", -1) != a.spinWinner)
            return error(400, "This is not the winning number of the spin.");
        JsonObject wheel = store.data.getAsJsonObject("spinner");
        int amount = wheel.getAsJsonArray("data").get(a.spinWinner).getAsInt();
        if (amount > 0)
            store.credit(a, amount, "GIFT_REWARD", "Lucky wheel");
        a.stageCompleted = "spin_" + Instant.now().getEpochSecond();
        a.spinId = null;
        a.did("spinner");
        JsonObject data = new JsonObject();
        data.addProperty("user_updated_coin", a.coin);
        data.addProperty("user_updated_wallet", (int) a.balance);
        data.addProperty("amount_given", amount);
        data.addProperty("stage_completed", a.stageCompleted);
        data.add("spin_time_const", wheel.get("spin_time_const"));
        return ok("Spin collected", data);
    }
}
