/*
 * Stand-in for the app's back end: games, quizzes and tournaments. The app judges each answer
 * itself and sends back every question with the right answer "a" and the user's "my_a"; this
 * server tallies those, pays the coins its settings name, and keeps each tournament attempt.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Map;

final class PlayApi extends Api {

    PlayApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Endpoint> routes) {
        routes.put("games", auth(c -> ok(store.list("games"))));
        routes.put("game/start", auth(this::startGame));
        routes.put("game/end", auth(this::endGame));
        routes.put("quizzes", auth(c -> ok(store.list("quizzes"))));
        routes.put("quizquestions", auth(c -> {
            JsonObject quiz = store.item("quizzes", c.param("quiz_id"));
            return quiz == null ? error(404, "Quiz not found.") : ok(quizPlay(quiz, String.valueOf(store.newId())));
        }));
        routes.put("quizresult", auth(this::quizResult));
        routes.put("tournaments", auth(c -> {
            JsonArray list = new JsonArray();
            store.list("tournaments").forEach(t -> list.add(withPlayers(t.getAsJsonObject(), c.account)));
            return ok(list);
        }));
        routes.put("tournament/detail", auth(c -> {
            JsonObject t = store.item("tournaments", c.param("tournament_id"));
            return t == null ? error(404, "Tournament not found.") : ok(withPlayers(t, c.account));
        }));
        routes.put("tournament/rankbreakup/detail", auth(c -> {
            JsonObject t = store.item("tournaments", c.param("tournament_id"));
            return t == null ? error(404, "Tournament not found.") : ok(t.get("rankbreakupdetails"));
        }));
        routes.put("tournamentquiz", auth(this::joinTournament));
        routes.put("tournamentquizresult", auth(this::tournamentResult));
        routes.put("mytournaments", auth(c -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : c.account.tournaments) {
                JsonObject mine = new JsonObject();
                mine.add("id", row.get("id"));
                mine.add("tournament_id", row.get("tournament_id"));
                mine.add("mytournament", withPlayers(store.item("tournaments", row.get("tournament_id").getAsString()), c.account));
                // My tournaments read this time as yyyy-MM-dd'T'HH:mm:ss.
                mine.addProperty("updated_at", row.get("updated_at").getAsString().replace(' ', 'T'));
                list.add(mine);
            }
            return ok(list);
        }));
        routes.put("mytournamentdetail", auth(this::myTournamentDetail));
    }

    private Reply startGame(Call c) {
        JsonObject game = store.item("games", c.param("id"));
        if (game == null)
            return error(404, "Game not found.");
        JsonObject play = store.historyRow(c.account, "plays", "GAME", game.get("name").getAsString());
        c.account.gamePlays.put(play.get("id").getAsString(), c.param("id"));
        return ok("Game started", play);
    }

    /** Pays the game's coins when the app reports any interaction ("count") during the play. */
    private Reply endGame(Call c) {
        String playId = String.valueOf(c.param("id"));
        String gameId = c.account.gamePlays.remove(playId);
        if (gameId == null)
            return error(404, "Game play not found.");
        JsonObject game = store.item("games", gameId);
        long coins = c.intParam("count", 0) > 0 ? game.get("coin").getAsLong() : 0;
        if (coins > 0)
            store.credit(c.account, coins, "GAME_COIN_REWARD", game.get("name").getAsString());
        c.account.did("game");
        JsonObject play = c.account.history("plays").stream()
                .filter(r -> r.get("id").getAsString().equals(playId)).findFirst().orElseThrow();
        play.addProperty("coin", coins);
        return ok("Game over", play);
    }

    /** A TournamentQuiz: the quiz and its questions (with their answers), ready to play. */
    private JsonObject quizPlay(JsonObject quiz, String id) {
        JsonObject play = new JsonObject();
        play.addProperty("id", id);
        play.add("quiz_id", quiz.get("id"));
        play.add("quizdata", quiz);
        JsonArray questions = new JsonArray();
        for (JsonElement q : store.list("questions"))
            if (q.getAsJsonObject().get("quiz_id").equals(quiz.get("id")))
                questions.add(q);
        play.add("questions", questions);
        play.addProperty("attempt", 0);
        play.addProperty("coinearned", 0);
        play.addProperty("score", "0");
        play.addProperty("created_at", Store.now());
        play.addProperty("updated_at", Store.now());
        return play;
    }

    private Reply quizResult(Call c) {
        JsonObject play = c.json;
        if (play == null || !play.has("questions"))
            return error(422, "The questions field is required.");
        JsonObject result = tally(play, c.account);
        int coins = result.get("rightAnswers").getAsInt() * store.setting("quiz_coin_per_answer").getAsInt();
        String name = play.has("quizdata") ? Store.text(play.getAsJsonObject("quizdata").get("name")) : "Quiz";
        if (coins > 0)
            store.credit(c.account, coins, "QUIZ_COIN_REWARD", name);
        c.account.did("quiz");
        play.add("result", result);
        play.addProperty("coinearned", coins);
        play.add("score", result.get("score"));
        play.addProperty("attempt", 1);
        return ok("Result saved", play);
    }

    /** The TournamentResult of the answers sent: right when my_a equals a, skipped when my_a is empty. */
    private JsonObject tally(JsonObject play, Account a) {
        int right = 0, wrong = 0, skipped = 0;
        for (JsonElement e : play.getAsJsonArray("questions")) {
            String mine = Store.text(e.getAsJsonObject().get("my_a"));
            if (mine.isEmpty())
                skipped++;
            else if (mine.equalsIgnoreCase(Store.text(e.getAsJsonObject().get("a"))))
                right++;
            else
                wrong++;
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", String.valueOf(store.newId()));
        result.addProperty("user_id", String.valueOf(a.id));
        result.add("tournament_id", play.get("tournament_id"));
        result.add("quizdata", play.get("quizdata"));
        result.add("questions", play.get("questions"));
        result.addProperty("rightAnswers", right);
        result.addProperty("wrongAnswers", wrong);
        result.addProperty("skippedAnswers", skipped);
        result.addProperty("score", String.valueOf(right));
        result.addProperty("attempt", 1);
        result.addProperty("status", 1);
        result.addProperty("time", Store.text(play.get("tournament_time")));
        result.addProperty("created_at", Store.now());
        result.addProperty("updated_at", Store.now());
        return result;
    }

    private Reply joinTournament(Call c) {
        JsonObject t = store.item("tournaments", c.param("tournament_id"));
        if (t == null)
            return error(404, "Tournament not found.");
        if (Instant.now().isAfter(Store.parseDate(t.get("end_time").getAsString())))
            return error(400, "This tournament is over.");
        JsonObject row = myRow(c.account, t.get("id").getAsString());
        int attempts = t.get("tournament_attempts").getAsInt();
        if (row != null && row.get("attempt").getAsInt() >= attempts)
            return error(400, "You have no attempts left in this tournament.");
        int fee = "video".equalsIgnoreCase(c.param("type")) ? 0 : t.get("entry_fee").getAsInt();
        if (fee > c.account.coin)
            return error(400, "Insufficient coins to join this tournament.");
        if (fee > 0)
            store.credit(c.account, -fee, "TOURNAMENT_FEE", t.get("name").getAsString());
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", store.newId());
            row.add("tournament_id", t.get("id"));
            row.addProperty("attempt", 0);
            row.addProperty("score", 0);
            c.account.tournaments.add(0, row);
        }
        row.addProperty("updated_at", Store.now());
        c.account.did("tournament");
        JsonObject play = quizPlay(store.item("tournament_quizzes", t.get("quiz_id").getAsString()), row.get("id").getAsString());
        play.add("tournament_id", t.get("id"));
        play.add("tournament_time", t.get("quiz_time"));
        play.addProperty("tournament_attempts", attempts);
        play.add("attempt", row.get("attempt"));
        play.addProperty("score", row.get("score").getAsString());
        play.addProperty("user_deducted_coins", String.valueOf(c.account.coin));
        return ok("Tournament joined", play);
    }

    private Reply tournamentResult(Call c) {
        JsonObject play = c.json;
        JsonObject row = play == null ? null : myRow(c.account, Store.text(play.get("tournament_id")));
        if (row == null || !play.has("questions"))
            return error(404, "Tournament entry not found.");
        JsonObject t = store.item("tournaments", row.get("tournament_id").getAsString());
        JsonObject result = tally(play, c.account);
        int attempt = row.get("attempt").getAsInt() + 1;
        int score = result.get("rightAnswers").getAsInt();
        result.addProperty("attempt", attempt);
        row.addProperty("attempt", attempt);
        row.addProperty("score", Math.max(score, row.get("score").getAsInt()));
        row.add("time", t.get("quiz_time"));
        row.add("result", result);
        row.addProperty("updated_at", Store.now());
        play.add("result", result);
        play.addProperty("score", String.valueOf(score));
        play.addProperty("attempt", attempt);
        play.add("tournament_attempts", t.get("tournament_attempts"));
        return ok("Result saved", play);
    }

    /** Rank among everyone who played it; the reward of that rank once the winners are announced. */
    private Reply myTournamentDetail(Call c) {
        JsonObject row = c.account.tournaments.stream()
                .filter(r -> r.get("id").getAsString().equals(c.param("id"))).findFirst().orElse(null);
        if (row == null)
            return error(404, "Tournament entry not found.");
        JsonObject t = store.item("tournaments", row.get("tournament_id").getAsString());
        int score = row.get("score").getAsInt();
        long better = store.accounts.stream().map(a -> myRow(a, t.get("id").getAsString()))
                .filter(r -> r != null && r.get("score").getAsInt() > score).count();
        int rank = (int) better + 1;
        double reward = 0;
        if (t.get("winner_announce").getAsInt() == 1)
            for (JsonElement band : t.getAsJsonArray("rankbreakupdetails"))
                if (band.getAsJsonObject().get("start").getAsInt() <= rank && rank <= band.getAsJsonObject().get("end").getAsInt())
                    reward = band.getAsJsonObject().get("reward").getAsDouble();
        JsonObject detail = new JsonObject();
        detail.addProperty("score", score);
        detail.addProperty("time", row.has("time") ? row.get("time").getAsInt() : 0);
        detail.addProperty("rank", rank);
        detail.add("result", row.get("result"));
        detail.addProperty("reward", reward);
        detail.add("reward_type", t.get("reward_type"));
        return ok(detail);
    }

    private static JsonObject myRow(Account a, String tournamentId) {
        return a.tournaments.stream().filter(r -> r.get("tournament_id").getAsString().equals(tournamentId))
                .findFirst().orElse(null);
    }

    /** The tournament with who joined it: participated (this user, 0/1), player counts, avatars. */
    private JsonObject withPlayers(JsonObject t, Account me) {
        String id = t.get("id").getAsString();
        JsonArray avatars = new JsonArray();
        int joined = 0;
        for (Account a : store.accounts)
            if (myRow(a, id) != null) {
                joined++;
                if (avatars.size() < 3)
                    avatars.add(a.avatar);
            }
        for (JsonElement avatar : t.getAsJsonArray("userAvatars"))
            if (avatars.size() < 3)
                avatars.add(avatar);
        t.addProperty("participated", myRow(me, id) != null ? 1 : 0);
        t.addProperty("playingusers", t.get("playingusers").getAsInt() + joined);
        t.addProperty("totalUsersCount", t.get("totalUsersCount").getAsInt() + joined);
        t.add("userAvatars", avatars);
        return t;
    }
}
