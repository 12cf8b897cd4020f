/*
 * Stand-in for the app's back end: news, music play time and its coin slabs, radio. A slab can be
 * claimed once the play time the app reported reaches its minutes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class MediaApi extends Api {

    MediaApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Endpoint> routes) {
        routes.put("get_news_categories", auth(c -> ok(store.list("news_categories"))));
        routes.put("get_news", auth(c -> {
            List<String> categories = c.param("id") == null ? null : Arrays.asList(c.param("id").split("\\s*,\\s*"));
            List<JsonObject> news = new ArrayList<>();
            for (JsonElement n : store.list("news"))
                if (categories == null || categories.contains(n.getAsJsonObject().get("category_id").getAsString()))
                    news.add(n.getAsJsonObject());
            return ok(Store.page(news, c.intParam("start", 0)));
        }));
        routes.put("get_news_by_id", auth(c -> {
            JsonObject n = store.item("news", c.param("id"));
            JsonArray list = new JsonArray();
            if (n != null)
                list.add(n);
            return n == null ? error(404, "News not found.") : ok(list);
        }));
        routes.put("music_start", auth(c -> ok("Music started", musicPlay(c))));
        routes.put("music_end", auth(c -> ok("Music stopped", musicPlay(c))));
        routes.put("get_music_slab", auth(c -> {
            JsonArray slabs = store.list("music_slabs");
            slabs.forEach(s -> s.getAsJsonObject().addProperty("status", slabStatus(c.account, s.getAsJsonObject())));
            return ok(slabs);
        }));
        routes.put("music_slab", auth(c -> {
            JsonObject slab = store.item("music_slabs", c.param("id"));
            if (slab == null)
                return error(404, "Slab not found.");
            int status = slabStatus(c.account, slab);
            if (status != 1)
                return error(400, status == 2 ? "This slab is already claimed." : "Listen longer to claim this slab.");
            c.account.claimedSlabs.add(c.param("id"));
            store.credit(c.account, slab.get("coin").getAsLong(), "MUSIC_SLAB_CLAIMED", slab.get("minutes") + " min");
            return ok("Slab claimed", (double) c.account.coin);
        }));
        routes.put("music_categories", auth(c -> {
            if (c.param("id") != null && c.account.musicSessions.containsKey(c.param("id")))
                musicPlay(c);
            return ok(store.list("radio_categories"));
        }));
        routes.put("get_radio_by_category", auth(c -> {
            String category = c.param("category_id");
            JsonArray list = new JsonArray();
            for (JsonElement r : store.list("radio"))
                if (category == null || category.equals("-1") || category.equals(r.getAsJsonObject().get("category_id").getAsString()))
                    list.add(r);
            return ok(list);
        }));
        routes.put("radio_not_found", auth(c -> {
            JsonObject report = new JsonObject();
            report.addProperty("id", c.param("id"));
            report.addProperty("created_at", Store.now());
            c.account.radioReports.add(report);
            return ok("Thanks, the station is reported.", null);
        }));
    }

    /** Keeps the seconds the app reports for a play session (a new one when id is absent); the History of it. */
    private JsonObject musicPlay(Call c) {
        String id = c.param("id");
        if (id == null || !c.account.musicSessions.containsKey(id))
            id = String.valueOf(store.newId());
        c.account.musicSessions.merge(id, c.intParam("seconds", 0), Math::max);
        JsonObject play = new JsonObject();
        play.addProperty("id", id);
        play.addProperty("coin", 0);
        play.addProperty("amount", 0);
        play.addProperty("type", "MUSIC");
        play.addProperty("module_name", "Music");
        play.addProperty("remark", c.account.musicSessions.get(id) + " s");
        play.addProperty("is_paid", 0);
        play.addProperty("created_at", Store.now());
        return play;
    }

    /** 0 locked, 1 claimable, 2 claimed. */
    private static int slabStatus(Account a, JsonObject slab) {
        if (a.claimedSlabs.contains(slab.get("id").getAsString()))
            return 2;
        return a.musicSeconds() >= slab.get("minutes").getAsLong() * 60 ? 1 : 0;
    }
}
