/*
 * Each getter passes SharedPreferences either a fixed default or one the caller gives. Each putter
 * writes through a fresh editor with apply, which updates the in-memory values at once and saves
 * to disk in the background without reporting failure. The list and object methods share one Gson
 * instance, and both readers treat a missing key and an empty string alike. Reading a key with a
 * getter of a different type than it was written with throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The app's settings and small stored values, in the default SharedPreferences. A missing key
 * reads as "", 0, false or an empty list; lists and objects are kept as JSON text.
 */
public class PreferenceStore {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public PreferenceStore(Context context) {
        // Every instance built from the same app reads and writes the same default file.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // A null value removes the key, so a later getString returns the empty default.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * A new list each time; empty when nothing is stored.
     */
    public ArrayList<String> getList(String key) {
        // Null as the default tells a missing key apart from stored text; an empty stored string
        // is treated the same as a missing one.
        String json = preferences.getString(key, null);
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the element type for Gson. Text that is not a JSON array of strings
        // throws JsonSyntaxException.
        ArrayList<String> list = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        // If the stored text is the JSON literal null, Gson returns null, and that reads here as
        // an empty list.
        return list != null ? list : new ArrayList<>();
    }

    public void putList(String key, ArrayList<String> list) {
        // A null list is stored as the text null, so it reads back as an empty list.
        preferences.edit().putString(key, gson.toJson(list)).apply();
    }

    /**
     * Null when nothing is stored under key.
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        // Malformed JSON throws JsonSyntaxException instead of returning null.
        return gson.fromJson(json, type);
    }

    public void putObject(String key, Object object) {
        preferences.edit().putString(key, gson.toJson(object)).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
