/*
 * Stand-in for the app's back end: sports categories, fixtures, match questions, the user's
 * predictions, fantasy suggestions and fantasy codes. Live-score and team data ride in a fixture
 * as JSON text, which the app parses itself.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class SportsApi extends Api {

    SportsApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Endpoint> routes) {
        routes.put("categories", auth(c -> ok(store.list("pred_categories"))));
        routes.put("get_fixtures", auth(c -> fixtures(c, false)));
        routes.put("get_fixtures_recent", auth(c -> fixtures(c, true)));
        routes.put("load_fixture", auth(c -> {
            JsonObject f = store.item("fixtures", c.param("id"));
            return f == null ? error(404, "Match not found.") : ok(fixture(f, c.account));
        }));
        routes.put("get_match_question", auth(c -> {
            JsonArray list = new JsonArray();
            for (JsonElement q : store.list("match_questions"))
                if (Store.text(q.getAsJsonObject().get("fixture_id")).equals(c.param("fixture_id")))
                    list.add(withMyAnswer(q.getAsJsonObject(), c.account));
            return ok(list);
        }));
        routes.put("predicted_answer", auth(this::predict));
        routes.put("my_matches", auth(c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement f : store.list("fixtures"))
                if (!predictionsOf(c.account, f.getAsJsonObject().get("id").getAsString()).isEmpty())
                    mine.add(myMatch(f.getAsJsonObject(), c.account));
            return ok(Store.page(mine, c.intParam("start", 0)));
        }));
        routes.put("my_match_by_fixture", auth(c -> {
            JsonObject f = store.item("fixtures", c.param("fixture_id"));
            return f == null ? error(404, "Match not found.") : ok(myMatch(f, c.account));
        }));
        routes.put("get_match_fantasy_suggestion", auth(c -> {
            JsonElement fantasy = store.data.getAsJsonObject("fantasy_suggestions").get(String.valueOf(c.param("fixture_id")));
            if (fantasy == null)
                return error(404, "No fantasy team for this match yet.");
            JsonObject data = new JsonObject();
            fantasy.getAsJsonObject().entrySet().forEach(e -> data.addProperty(e.getKey(), Store.text(e.getValue())));
            return ok(data);
        }));
        routes.put("fantasy", auth(c -> {
            JsonArray list = new JsonArray();
            for (JsonElement code : store.list("fantasy_codes"))
                if (Store.text(code.getAsJsonObject().get("fixture_id")).equals(c.param("fixture_id")))
                    list.add(code);
            for (Account a : store.accounts)
                for (JsonObject code : a.fantasyCodes)
                    if (Store.text(code.get("fixture_id")).equals(c.param("fixture_id")))
                        list.add(code);
            return ok(list);
        }));
        routes.put("fantasy_code", auth(this::addFantasyCode));
        routes.put("app_name_json", auth(c -> ok(store.list("fantasy_apps"))));
    }

    /**
     * Upcoming (or, for history, finished) fixtures, filtered as the app asks: category_id ("-1" all),
     * sub_category_id ("4, 9"), gender, from / to (yyyy-MM-dd); one page (start) at a time.
     */
    private Reply fixtures(Call c, boolean finished) {
        String category = c.param("category_id");
        List<String> subs = c.param("sub_category_id") == null ? null
                : Arrays.asList(c.param("sub_category_id").split("\\s*,\\s*"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("fixtures")) {
            JsonObject f = e.getAsJsonObject();
            String day = f.get("date").getAsString().substring(0, 10);
            if (f.get("finished").getAsBoolean() == finished
                    && (category == null || category.equals("-1") || category.equals(f.get("category_id").getAsString()))
                    && (subs == null || subs.contains(f.get("sub_category_id").getAsString()))
                    && (c.param("gender") == null || c.param("gender").equalsIgnoreCase(f.get("gender").getAsString()))
                    && (c.param("from") == null || day.compareTo(c.param("from")) >= 0)
                    && (c.param("to") == null || day.compareTo(c.param("to")) <= 0))
                found.add(fixture(f, c.account));
        }
        Comparator<JsonObject> byDate = Comparator.comparing(f -> f.get("date").getAsString());
        found.sort(finished ? byDate.reversed() : byDate);
        return ok(Store.page(found, c.intParam("start", 0)));
    }

    /** Fixtures as the app parses it: live and team data as text, and this user's predictions. */
    private JsonObject fixture(JsonObject f, Account me) {
        for (String field : new String[]{"data", "team_a_data", "team_b_data"})
            f.addProperty(field, Store.text(f.get(field)));
        f.add("userprediction", array(predictionsOf(me, f.get("id").getAsString())));
        return f;
    }

    /** PredHistory: the fixture with its teams as objects. */
    private JsonObject myMatch(JsonObject f, Account me) {
        JsonObject match = fixture(f, me);
        for (String side : new String[]{"a", "b"}) {
            JsonObject team = new JsonObject();
            team.add("name", f.get("team_" + side + "_name"));
            team.add("image", f.get("team_" + side + "_image"));
            match.add("team_" + side, team);
        }
        return match;
    }

    /** The user's predictions of a fixture, each with its question as it stands now (its answer once declared). */
    private List<JsonObject> predictionsOf(Account a, String fixtureId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject p : a.predictions)
            if (p.get("fixture_id").getAsString().equals(fixtureId)) {
                JsonObject shown = p.deepCopy();
                shown.add("matchquestion", store.item("match_questions", p.get("match_question_id").getAsString()));
                mine.add(shown);
            }
        return mine;
    }

    private JsonObject withMyAnswer(JsonObject q, Account me) {
        for (JsonObject p : me.predictions)
            if (p.get("match_question_id").getAsString().equals(q.get("id").getAsString()))
                q.add("predictedAnswer", p.get("answer"));
        return q;
    }

    /** Saves the user's answer to a match question (match_question_id, answer); data is the coin total. */
    private Reply predict(Call c) {
        String qid = c.param("match_question_id") != null ? c.param("match_question_id") : c.param("id");
        JsonObject q = store.item("match_questions", qid);
        if (q == null)
            return error(404, "Question not found.");
        String answer = c.param("answer");
        if (answer == null || !q.getAsJsonArray("options").contains(new JsonPrimitive(answer)))
            return error(422, "Pick one of the options.");
        if (withMyAnswer(q, c.account).has("predictedAnswer"))
            return error(400, "You have already predicted this question.");
        if (store.item("fixtures", q.get("fixture_id").getAsString()).get("status").getAsInt() != 1)
            return error(400, "Predictions for this match are closed.");
        int coin = q.get("coin").getAsInt();
        if (coin > c.account.coin)
            return error(400, "Insufficient coins to predict.");
        // The app's coin history has no row type for a prediction's cost: it is taken without a row.
        c.account.coin -= coin;
        JsonObject prediction = new JsonObject();
        prediction.addProperty("id", String.valueOf(store.newId()));
        prediction.addProperty("fixture_id", q.get("fixture_id").getAsInt());
        prediction.addProperty("match_question_id", q.get("id").getAsInt());
        prediction.addProperty("user_id", c.account.id);
        prediction.addProperty("answer", answer);
        c.account.predictions.add(prediction);
        c.account.did("prediction");
        return ok("Prediction saved", (double) c.account.coin);
    }

    private Reply addFantasyCode(Call c) {
        if (c.param("fixture_id") == null || c.param("app_name") == null)
            return error(422, "The fixture_id and app_name fields are required.");
        JsonObject code = new JsonObject();
        code.addProperty("id", store.newId());
        code.addProperty("user_id", c.account.id);
        code.addProperty("fixture_id", c.intParam("fixture_id", 0));
        code.addProperty("app_name", c.param("app_name"));
        code.addProperty("code", c.param("code") == null ? "" : c.param("code"));
        for (String amount : new String[]{"entry_fees", "winning_amount"})
            code.addProperty(amount, c.param(amount) == null ? 0 : Double.parseDouble(c.param(amount)));
        code.addProperty("total_team", c.intParam("total_team", 0));
        code.addProperty("total_winner", c.intParam("total_winner", 0));
        c.account.fantasyCodes.add(code);
        return ok("Fantasy code saved", code);
    }
}
