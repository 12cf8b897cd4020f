/*
 * Stand-in for the app's back end: one signed-in user and everything the app has sent for it,
 * kept in memory only.
 */
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Account {
    final int id;
    final String socialId;
    String name = "";
    String username = "";
    String avatar = "";
    String countryCode = "";
    String stageCompleted = "";
    final String unique;
    long coin;
    double balance;
    int isGift;
    String referredBy;

    /** How often the user did each withdraw-task type (lower case: quiz, game, ...). */
    final Map<String, Integer> done = new HashMap<>();
    /** History rows by Server.HISTORY_TYPE name (coins, withdraw, rewards), and the game plays ("plays"). */
    final Map<String, List<JsonObject>> history = new HashMap<>();
    /** MyTickets, MyRewards, MyTournament and UserPrediction rows, as the app reads them. */
    final List<JsonObject> tickets = new ArrayList<>();
    final List<JsonObject> rewards = new ArrayList<>();
    final List<JsonObject> tournaments = new ArrayList<>();
    final List<JsonObject> predictions = new ArrayList<>();
    final List<JsonObject> fantasyCodes = new ArrayList<>();
    /** Games started and not yet ended: play (history) id to game id. */
    final Map<String, String> gamePlays = new HashMap<>();
    JsonObject withdrawAccount;
    int withdrawStage;
    int bonusDay;
    LocalDate bonusDate;
    String spinId;
    int spinWinner = -1;
    /** Music play sessions (id to seconds reported) and the slabs already claimed. */
    final Map<String, Integer> musicSessions = new HashMap<>();
    final Set<String> claimedSlabs = new HashSet<>();
    final List<JsonObject> radioReports = new ArrayList<>();

    Account(int id, String socialId, String unique) {
        this.id = id;
        this.socialId = socialId;
        this.unique = unique;
    }

    List<JsonObject> history(String type) {
        return history.computeIfAbsent(type, k -> new ArrayList<>());
    }

    void did(String taskType) {
        done.merge(taskType, 1, Integer::sum);
    }

    long musicSeconds() {
        return musicSessions.values().stream().mapToLong(Integer::longValue).sum();
    }

    /** The User the app parses. */
    JsonObject toJson() {
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(id));
        user.addProperty("name", name);
        user.addProperty("username", username);
        user.addProperty("avatar", avatar);
        user.addProperty("coin", String.valueOf(coin));
        user.addProperty("balance", balance);
        user.addProperty("country_code", countryCode);
        user.addProperty("stage_completed", stageCompleted);
        user.addProperty("is_gift", isGift);
        user.addProperty("unique", unique);
        return user;
    }
}
