/*
 * Serves as the process-wide Application: onCreate stores the singleton and sets up the Realm
 * default, the preference store, the API client with its Gson parser, launch counting, the
 * Audience Network SDK, notification channels and the web view helper. Most other methods read or
 * write one key in PreferenceStore. Many parse a server-supplied JSON string saved by saveAdJson
 * under "ad_json" to find ad unit ids, "show" feature switches and numeric frequencies, falling
 * back to defaults when a key is missing or unparsable. The user is kept as a Gson string, so
 * getCurrentUser, saveUser, setBalance and setCoin round-trip it. Methods that use the prefs field
 * need onCreate to have run first; others build their own PreferenceStore on each call.
 */
package com.lanrilin.realcashgames.pro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Pair;

import androidx.appcompat.app.AlertDialog;

import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.lanrilin.realcashgames.pro.core.model.DailyBonusStatus;
import com.lanrilin.realcashgames.pro.core.model.User;
import com.lanrilin.realcashgames.pro.core.model.UserStatistics;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PreferenceStore;
import unnamed.WebViewConfig;
import unnamed.WebViewHelper;
import unnamed.AppRateManager;
import unnamed.NotificationChannelHelper;
import unnamed.GsonParser;
import unnamed.LocaleManager;
import unnamed.Logger2;
import unnamed.ApiClient;

/**
 * <h1>App class</h1>
 * Application class that keeps app-wide values in preferences and sets up the SDKs on start.
 *
 * @see Application Android Description
 */
public class App extends Application {

    /**
     * Set in onCreate, so getInstance hands out the object Android created once the process has
     * started.
     */
    private static App instance;
    /**
     * Preference keys for the login, user, device-token, bonus-dialog and daily-bonus accessors;
     * setBalance and setCoin write the literal "user", which matches userKey.
     */
    private final String loginTypeKey = "login_type";
    private final String tokenKey = "token";
    private final String deviceTokenKey = "device_token";
    private final String userKey = "user";
    private final String showBonusDialogKey = "is_show_bonus_dialog";
    private final String dailyBonusStatusKey = "daily_bonus_status";
    /**
     * Assigned in onCreate from the application context, so methods reading this field depend on
     * onCreate having run.
     */
    private PreferenceStore prefs;
    /**
     * Created in attachBaseContext, which runs before onCreate, and reused by
     * onConfigurationChanged to apply the locale again.
     */
    public LocaleManager localeManager;

    /**
     * Parses the whole ad JSON into a map on each call and looks up prefix plus id. With prefix
     * "mp_" and id "banner" the key is "mp_banner". A missing key, empty map or null parse result
     * gives "", which getAdIdAndNetwork treats as the signal to try the other network.
     */
    private String lookupAdId(String adJson, String ad_id_string, String prefix) {
        Gson gson = new Gson();
        HashMap<String, String> jsonMap = gson.fromJson(adJson, HashMap.class);
        String key = prefix.concat(ad_id_string);
        if (jsonMap != null && !jsonMap.isEmpty() && jsonMap.containsKey(key)) {
            Logger2.debug("isAdIdExists? YES : " + key);
            return jsonMap.get(key);
        } else {
            Logger2.debug("isAdIdExists? NO : " + key);
            return "";
        }
    }

    /**
     * This function returns application instance of this class.
     *
     * @return App instance
     */
    public static App getInstance() {
        if (instance == null)
            instance = new App();
        return instance;
    }

    /**
     * This function will return int value from key else will return 0.
     *
     * @param key String
     * @return integer value
     */

    private int getIntFromResponse(JSONObject response, String key) {
        // Returns 0 when the key is absent or null, and also when getInt throws, for example on a
        // value that is not a number.
        try {
            if (!response.isNull(key)) {
                return response.getInt(key);
            } else {
                Logger2.debug("No key:" + key + " found in response");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Looks up "unity_" plus the given id in the saved ad JSON; no saved JSON, a missing or null
     * key, or invalid JSON all give "".
     */
    public String getUnityAdId(String ad_id_string) {
        PreferenceStore prefs = new PreferenceStore(this);
        String jsonString = prefs.getString("ad_json");
        if (jsonString != null && jsonString.length() > 0) {
            try {
                String ad_id = "unity_".concat(ad_id_string);
                Logger2.debug("ad_id: "+ad_id);
                JSONObject obj = new JSONObject(jsonString);
                if (!obj.isNull(ad_id))
                    return obj.getString(ad_id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Reads "unity_game_id" from the saved ad JSON, with the same "" result as getUnityAdId when
     * it cannot be found.
     */
    public String getUnityGameId() {
        PreferenceStore prefs = new PreferenceStore(this);
        String jsonString = prefs.getString("ad_json");
        if (jsonString != null && jsonString.length() > 0) {
            try {
                JSONObject obj = new JSONObject(jsonString);
                String key = "unity_game_id";
                if (!obj.isNull(key))
                    return obj.getString(key);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * This function will return User object.
     *
     * @return user object
     */
    public User getCurrentUser() {
        // Deserializes the stored string on every call, so each caller gets a new User object;
        // changes persist only after saveUser, setBalance or setCoin writes it back.
        return new Gson().fromJson(prefs.getString(userKey), User.class);
    }

    /**
     * This function will return Ad json value.
     *
     * @return Ad json string
     */
    public String getAdJsonValue(String key) {
        // Same lookup as lookupAdId but with the key used as given; every feature switch and
        // frequency getter goes through here and gets "" for a missing key.
        PreferenceStore prefs = new PreferenceStore(this);
        String adJson = prefs.getString("ad_json");
        Gson gson = new Gson();
        HashMap<String, String> jsonMap = gson.fromJson(adJson, HashMap.class);
        if (jsonMap != null && !jsonMap.isEmpty() && jsonMap.containsKey(key)) {
            Logger2.debug("isKeyExists? YES : " + key);
            return jsonMap.get(key);
        }
        return "";
    }

    /**
     * Initializes the SDK at most once per process. When it is already initialized, the listener
     * is called straight away, so callers get the finished callback on both paths.
     */
    public void initMoPub(Activity context, String ad_id, SdkInitializationListener initListener) {
        if (!MoPub.isSdkInitialized()) {


            SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(ad_id);

            configBuilder.withLogLevel(MoPubLog.LogLevel.INFO);

            // initializeSdk is always given a listener, so a null one is replaced by a listener
            // that only logs.
            if (initListener == null) {
                initListener = () -> Logger2.debug("initMoPub()=>onInitializationFinished()");
            }
            MoPub.initializeSdk(context, configBuilder.build(), initListener);
        } else {
            if (initListener != null) {
                initListener.onInitializationFinished();
            }
            Logger2.debug("initMoPub() already initialized");
        }
    }

    /**
     * Registers a listener that only logs errors, then initializes with the third argument (test
     * mode) set to false.
     */
    public void initUnityAds(String game_id) {
        Logger2.debug("initUnityAds()");
        UnityAds.addListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
            }

            @Override
            public void onUnityAdsStart(String placementId) {
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                Logger2.debug("initUnityAds() onUnityAdsError(): " + message);
            }
        });
        UnityAds.initialize(getApplicationContext(), game_id, false);
    }

    /**
     * This function will return boolean value.
     *
     * @return is ask once value
     */
    public boolean isAskedOnce() {
        return prefs.getBoolean("IS_ASKED_ONCE");
    }


    /**
     * This function will return boolean value.
     *
     * @return true if data is this then binding will be enabled
     */
    public boolean isBindingEnabled() {
        // True only when "binding" holds "T" in any case; a missing key yields "" and so false.
        return App.getInstance().getAdJsonValue("binding").equalsIgnoreCase("T");
    }

    /**
     * This function will return boolean value.
     *
     * @return true if the user's country code is 99
     */
    public boolean isIndianUser() {
        // Reads the stored user and compares its country code with "99" ignoring case;
        // getCurrencyLabel wraps this call in a try.
        User user = getCurrentUser();
        return user.getCountryCode() != null && !user.getCountryCode().isEmpty() &&
                user.getCountryCode().equalsIgnoreCase("99");
    }

    /**
     * This function will return boolean value.
     *
     * @return is login value
     */
    public boolean isLoggedIn() {
        // Logged in means the token written by saveLogin is non-null and non-empty.
        return App.getInstance().getToken() != null && !App.getInstance().getToken().isEmpty();
    }

    public boolean hasPlayedOrBalance() {
        try {
            // True after markPlayed or with a positive balance; any exception, such as there being
            // no stored user, ends in false.
            return prefs.getBoolean("is_played") || App.getInstance().getCurrentUser().getBalance() > 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares the weekday saved by saveBonusDialogDay (Calendar values 1 to 7) with today's.
     * Saved on Monday (2) and asked on Monday gives false; asked on Tuesday (3) gives true. Only
     * the weekday is compared, so the same weekday a week later also gives false.
     */
    public boolean isShowBonusDialog() {
        Calendar calendar = Calendar.getInstance();
        int lastDay = prefs.getInt(showBonusDialogKey);
        int todayDay = calendar.get(Calendar.DAY_OF_WEEK);
        Logger2.verbose("isShowBonusDialog day: " + lastDay + "\ttoday: " + todayDay);
        return lastDay != todayDay;
    }

    public boolean isClaimShow() {
        String claim_show = getAdJsonValue("claim_show");
        boolean isUserNew = isUserNew();
        Logger2.debug("claim_show: " + claim_show + "\tisUserNew: " + isUserNew);
        // Requires the config value "show" in any case and a user that isUserNew does not flag as
        // new.
        return claim_show != null && claim_show.length() > 0 && claim_show.equalsIgnoreCase("show") && !isUserNew;
    }

    /**
     * This function will return whether coins are shown.
     *
     * @return true if "coin_show" is "show" and the user is not new
     */
    public boolean isCoinShow() {
        // Same rule as isClaimShow, applied to the "coin_show" value.
        String coin_show = getAdJsonValue("coin_show");
        boolean user_old_new = isUserNew();
        Logger2.debug("show_coins: " + coin_show + "\tisUserNew: " + user_old_new);
        return coin_show != null && coin_show.length() > 0 && coin_show.equalsIgnoreCase("show") && !user_old_new;
    }

    /**
     * Shows the slider when at least the configured number of whole hours has passed since
     * saveSliderShowTime. With a frequency of 2, 90 minutes rounds down to 1 hour (false) and 120
     * minutes gives 2 (true). A stored time of 0 makes the first check true. parseInt is not
     * caught here, so a non-numeric hours value throws.
     */
    public boolean isShowPopUpSlider() {
        PreferenceStore prefs = new PreferenceStore(this);
        String hours = getPopupSliderHours();
        int hourFreq = Integer.parseInt(hours);
        long sliderShowTime = prefs.getLong("slider_show_time", 0L);
        long diff = new Date().getTime() - sliderShowTime;
        long diffInHour = TimeUnit.MILLISECONDS.toHours(diff);
        Logger2.verbose("isShowPopUpSlider  diffInHour: " + diffInHour + "\thourFreq: " + hourFreq);
        return diffInHour >= hourFreq;
    }

    /**
     * Unlike claim, coin and tsh, this switch and isTournaShow ignore the new-user flag.
     */
    public boolean isSpinnerShow() {
        String spinner_show = getAdJsonValue("spinner_show");
        Logger2.debug("spinner_show: " + spinner_show);
        return spinner_show != null && spinner_show.length() > 0 && spinner_show.equalsIgnoreCase("show");
    }

    /**
     * Same rule as isClaimShow, applied to the "tsh_show" value.
     */
    public boolean isTshShow() {
        String tsh_show = getAdJsonValue("tsh_show");
        boolean user_old_new = isUserNew();
        Logger2.debug("tsh_show: " + tsh_show + "\tisUserNew: " + user_old_new);
        return tsh_show != null && tsh_show.length() > 0 && tsh_show.equalsIgnoreCase("show") && !user_old_new;
    }
    public boolean isTournaShow() {
        String tourna_show = getAdJsonValue("tourna_show");
        Logger2.debug("tourna_show: " + tourna_show);
        return tourna_show != null && tourna_show.length() > 0 && tourna_show.equalsIgnoreCase("show");
    }

    /**
     * This function will return App Status.
     *
     * @return true if the app intro should be skipped
     */
    public boolean isSkipAppIntro() {
        return prefs.getBoolean("SKIP_APP_INTRO");
    }

    /**
     * This function will check whether a slider id was already saved.
     *
     * @param slider_id slider id to check
     * @return true if the id is in the saved slider positions
     */
    public boolean isSliderIdOld(String slider_id) {
        // Checks against the ids collected by saveSliderPos; clearSliderPos removes the whole
        // list.
        PreferenceStore prefs = new PreferenceStore(this);
        ArrayList<String> oldIds = prefs.getList("slider_pos");
        Logger2.verbose("isShowPopUpSlider ids [OLD]: " + oldIds + "\tcontains? " + oldIds.contains(slider_id));
        return oldIds.contains(slider_id);
    }

    /**
     * This function will return App Status.
     *
     * @return is new user or old flow--It will return true if it get 1
     */
    public boolean isUserNew() {
        // Only the exact value 1 counts as new; any other stored value, including the store's
        // default, means not new.
        return prefs.getInt("user_old_or_new_flag") == 1;
    }

    /**
     * This function will clear slider pos in preference.
     */
    public void clearSliderPos() {
        PreferenceStore prefs = new PreferenceStore(this);
        prefs.remove("slider_pos");
    }

    /**
     * This function will save Ad json to preference.
     *
     * @param value string
     */
    public void saveAdJson(String value) {
        // Replaces the whole config string; every ad_json reader parses it again on each call, so
        // the new values apply immediately.
        PreferenceStore prefs = new PreferenceStore(this);
        prefs.putString("ad_json", value);
    }

    // save slider pos no to pref like [1,4,8]
    // @param slider page cntr position to save
    public void saveSliderPos(String que_att) {
        PreferenceStore prefs = new PreferenceStore(this);
        ArrayList<String> oldIds = prefs.getList("slider_pos");
        Logger2.verbose("isShowPopUpSlider ids [OLD]: " + oldIds + "\tsaveSliderPos: " + que_att);
        // A missing list is started empty so the first id can be stored.
        if (oldIds == null)
            oldIds = new ArrayList();
        // Skipping ids already present keeps the list free of repeats, so getSliderSize counts
        // distinct ids.
        if (!oldIds.contains(que_att))
            oldIds.add(que_att);
        Logger2.verbose("isShowPopUpSlider ids [NEW]: " + oldIds);
        prefs.putList("slider_pos", oldIds);
    }

    public boolean isTopic() {
        return prefs.getBoolean("topic");
    }

    public void saveSliderShowTime() {
        PreferenceStore prefs = new PreferenceStore(this);
        // Stores epoch milliseconds, which isShowPopUpSlider subtracts from the current time.
        prefs.putLong("slider_show_time", new Date().getTime());
        Logger2.verbose("isShowPopUpSlider Time Saved!!");
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wrapping the base context with the chosen locale here makes resources load in that
        // language from the start; localeManager must exist before onConfigurationChanged can use
        // it.
        localeManager = new LocaleManager(base);
        super.attachBaseContext(localeManager.setLocale(base));
        Logger2.error("attachBaseContext");
    }


    /**
     * This function will parse json response and return User Statistic model list.
     *
     * @param response json object response
     * @return user statistic list
     */
    public List<UserStatistics> parseWithdrawTasks(JSONObject response) {
        // For each "withdraw_tasks" entry that has a type and a count above 0, reads the user's
        // progress from the top-level response under the lowercased type, stores it as "userTTL"
        // and converts the entry with Gson. For {"type":"Quiz","count":5} and a response field
        // "quiz":3, userTTL is 3. A missing key, an empty array or any exception returns null,
        // which drops entries already parsed.
        try {
            if (!response.isNull("withdraw_tasks")) {
                JSONArray array = response.getJSONArray("withdraw_tasks");
                Logger2.debug("array: " + array);
                if (array.length() > 0) {
                    List<UserStatistics> statistics = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        if (!object.isNull("type") && !object.isNull("count")) {
                            int count = object.getInt("count");
                            if (object.getInt("count") > 0) {
                                String type = object.getString("type");
                                int userTTL = getIntFromResponse(response, type.toLowerCase());
                                Logger2.verbose("type: " + type + "\tuserTTL/count = " + userTTL + "/" + count);

                                object.put("userTTL", userTTL);
                                statistics.add(new Gson().fromJson(object.toString(), UserStatistics.class));
                            }
                        }
                    }
                    return statistics;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stored in minutes; getSpinnerRemainingMillis converts it to milliseconds.
     */
    public void saveSpinnerTimeConst(int time_const) {
        PreferenceStore prefs = new PreferenceStore(this);
        prefs.putInt("spinner_time_const", time_const);
    }

    /**
     * True once setWithdrawFirstTime has run.
     */
    public boolean isWithdrawFirstTime() {
        return prefs.getBoolean("is_withdraw_first_tym");
    }

    public void setWithdrawFirstTime() {
        prefs.putBoolean("is_withdraw_first_tym", true);
    }

    /**
     * Starts from "fb" and keeps it when there is no saved JSON, the key is missing or null, or
     * the JSON cannot be parsed.
     */
    public String getAdNetwork() {
        String ad_network = "fb";
        PreferenceStore prefs = new PreferenceStore(this);
        String jsonString = prefs.getString("ad_json");
        if (jsonString != null && jsonString.length() > 0) {
            try {
                JSONObject obj = new JSONObject(jsonString);
                String key = "ad_network";
                if (!obj.isNull(key)) {
                    ad_network = obj.getString(key);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return ad_network;
    }

    public void setThemeMode(int mode) {
        prefs.putInt("theme", mode);
    }

    /**
     * Returns (network, id). Only "mopub" starts with the "mp_" prefix; any other value starts
     * with "fb_". With "mopub" and "banner" it tries "mp_banner", then "fb_banner", and reports
     * "fb" for the second. If neither exists the id is "" and the network is the fallback one;
     * with no saved JSON both are "".
     */
    public Pair<String, String> getAdIdAndNetwork(String ad_id_string, String adNetwork) {

        Logger2.debug("ad_id_string: " + ad_id_string);

        PreferenceStore prefs = new PreferenceStore(this);
        String jsonString = prefs.getString("ad_json");
        String ad_id = "";
        String network = "";
        if (jsonString != null && jsonString.length() > 0) {
            try {
                // first try for the specified network
                // if that does not work, search in other network
                if (adNetwork.equals("mopub")) {
                    ad_id = lookupAdId(jsonString, ad_id_string, "mp_");
                    network = "mopub";
                    Logger2.debug("MP ad_id: " + ad_id);
                    if (ad_id.length() == 0) {
                        ad_id = lookupAdId(jsonString, ad_id_string, "fb_");
                        Logger2.debug("(NO MP)FB ad_id: " + ad_id);
                        network = "fb";
                    }
                } else {
                    ad_id = lookupAdId(jsonString, ad_id_string, "fb_");
                    network = "fb";
                    Logger2.debug("FB ad_id: " + ad_id);
                    if (ad_id.length() == 0) {
                        ad_id = lookupAdId(jsonString, ad_id_string, "mp_");
                        Logger2.debug("(NO FB)MP ad_id: " + ad_id);
                        network = "mopub";
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return new Pair<>(network, ad_id);
    }

    public void setDailyBonus(DailyBonusStatus dailyBonus) {
        // Stored as JSON so getDailyBonusStatus can rebuild the object with Gson.
        String jsonData = new Gson().toJson(dailyBonus);
        Logger2.verbose("setDailyBonus jsonData: %s", jsonData);
        prefs.putString(dailyBonusStatusKey, jsonData);
    }

    public int getThemeMode() {
        // Defaults to 1 when no theme was saved by setThemeMode.
        return prefs.getIntOrDefault("theme", 1);
    }

    public void saveBonusDialogDay() {
        Calendar calendar = Calendar.getInstance();
        // Stores Calendar's weekday (Sunday 1 to Saturday 7), which isShowBonusDialog compares
        // with today.
        prefs.putInt(showBonusDialogKey, calendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * This function will return the currency label for the user.
     *
     * @return Currency label
     */
    public String getCurrencyLabel() {
        // Picks a string resource from isIndianUser and adds a leading space so it can follow an
        // amount. If anything throws, it returns "" with no space.
        String currencyLabel = "";
        try {
            boolean isIndianUser = isIndianUser();
            if (isIndianUser) {
                currencyLabel = getString(R.string.currency);
            } else {
                currencyLabel = getString(R.string.currency_dollar);
            }
            currencyLabel = " " + currencyLabel;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return currencyLabel;
    }

    public void saveDeviceToken(String token) {
        prefs.putString(deviceTokenKey, token);
    }

    public DailyBonusStatus getDailyBonusStatus() {
        return new Gson().fromJson(prefs.getString(dailyBonusStatusKey), DailyBonusStatus.class);
    }


    /**
     * @param bool boolean value
     */
    public void setAskedOnce(boolean bool) {
        prefs.putBoolean("IS_ASKED_ONCE", bool);
    }

    public String getDeviceToken() {
        return prefs.getString(deviceTokenKey);
    }

    /**
     * This function is used to set User old or New Flag TO SHOW SLIDERS.
     */
    // @param user_old_or_new_flag [ 1--NEW ]
    public void setUserOldOrNewFlag(int user_old_or_new_flag) {
        prefs.putInt("user_old_or_new_flag", user_old_or_new_flag);
    }

    public int getFacebookLoginCoins() {
        try {
            // A missing key gives "", which makes parseInt throw, so the result falls back to 0.
            return Integer.parseInt(getAdJsonValue("facebook_login_coins"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * This function will return money icon res.
     *
     * @return money icon res
     */
    public int getMoneyIconRes() {
        // Checks for a stored user before isIndianUser reads its country code; with no user the
        // dollar icon is used.
        return App.getInstance().getCurrentUser() != null && App.getInstance().isIndianUser() ? R.drawable.money_rs : R.drawable.money_dollar;
    }

    public int getGoogleLoginCoins() {
        try {
            // Same parse-or-0 rule as getFacebookLoginCoins, using "google_login_coins".
            return Integer.parseInt(getAdJsonValue("google_login_coins"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * This function is used to set played value.
     *
     */

    public void markPlayed() {
        try {
            // Sets the flag that hasPlayedOrBalance reads.
            prefs.putBoolean("is_played", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getHowToPlayLink() {
        return App.getInstance().getAdJsonValue("how_to_play_link");
    }

    public void saveRefLink(String ref_link) {
        prefs.putString("ref_slink", ref_link);
    }

    public void setSkipAppIntro(boolean bool) {
        PreferenceStore prefs = new PreferenceStore(this);
        prefs.putBoolean("SKIP_APP_INTRO", bool);
    }

    /**
     * This function will return user login type value.
     *
     * @return user login type
     */
    public int getLoginType() {
        return prefs.getInt(loginTypeKey);
    }

    /**
     * This function is used to set song change count.
     *
     * @param count integer value
     */
    public void setSongChangeCount(int count) {
        Logger2.verbose("setSongChangeCount(): " + count);
        prefs.putInt("count", count);
    }

    /**
     * Missing, non-numeric, zero or negative values fall back to 2; for example "0" gives 2 and
     * "5" gives 5.
     */
    public int getMusicChangeAdFreq() {
        int musicChangeAdFreq = 0;
        try {
            musicChangeAdFreq = Integer.parseInt(getAdJsonValue("MUSIC_CHANGE_AD_FREQ"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (musicChangeAdFreq <= 0) {
            musicChangeAdFreq = 2;
        }
        return musicChangeAdFreq;
    }

    /**
     * This function is used to set sound value.
     *
     * @param bool boolean value
     */
    public void setSound(boolean bool) {
        prefs.putBoolean("sound", bool);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the app's chosen locale again after the system configuration changes.
        localeManager.setLocale(this);
        Logger2.error("onConfigurationChanged: %s", newConfig.locale.getLanguage());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance returns this object to everything initialized below.
        instance = this;

        // Realm has to be initialized before a configuration is built.
        // deleteRealmIfMigrationNeeded wipes the local database on a schema change instead of
        // migrating it.
        Realm.init(this);

        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);

        // Every method that uses the shared prefs field depends on this line.
        prefs = new PreferenceStore(getApplicationContext());

        // Server dates must match this pattern for the parser handed to ApiClient; the logging
        // interceptor at Level.NONE logs nothing.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .setLenient().create();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addNetworkInterceptor(new HttpLoggingInterceptor(
                        HttpLoggingInterceptor.Level.NONE)).build();


        ApiClient.initialize(this, okHttpClient);
        ApiClient.setParser(new GsonParser(gson));


        // Saves the install date only on the first launch and adds one to the launch count on
        // every process start.
        AppRateManager manager = new AppRateManager(getApplicationContext());
        if (manager.isFirstLaunch())
            manager.saveInstallDate();
        manager.saveLaunchTimes(manager.getLaunchTimes2() + 1);

        AudienceNetworkAds.initialize(this);

        AdSettings.addTestDevice( "1dbaa45e-d36b-4105-8ce8-3b3564b67e73");

        // Notification channels exist only from Android O (API 26), so older versions skip
        // creating them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannelHelper.createChannels(this);
        }

        WebViewHelper.getInstance().init(new WebViewConfig.Builder(this)
        );
    }


    public int getConfirmPredAdFreq() {
        int ad_freq = 0;
        try {
            // Same fallback as getMusicChangeAdFreq: values that are not positive integers give 2.
            ad_freq = Integer.parseInt(getAdJsonValue("CONFIRM_PRED_AD_FREQ_pro"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (ad_freq <= 0) {
            ad_freq = 2;
        }
        return ad_freq;
    }

    /**
     * This function will save the value in preference.
     *
     * @param token      String as token value
     * @param login_type integer as user type login
     */

    public void saveLogin(String token, int login_type) {
        // The token written here is what isLoggedIn and getToken read.
        prefs.putString(tokenKey, token);
        prefs.putInt(loginTypeKey, login_type);
    }


    public int getQuizQueTime() {
        int que_time = 0;
        try {
            // Values that are missing, unparsable or not positive are replaced below.
            que_time = Integer.parseInt(getAdJsonValue("quiz_que_time"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (que_time <= 0) {
            que_time = 20;//20 as default
        }
        return que_time;
    }

    public void setTopic(boolean bool) {
        prefs.putBoolean("topic", bool);
    }

    public String getRefLink() {
        return prefs.getString("ref_slink");
    }

    /**
     * This function will save the set user in preference.
     *
     * @param user User object
     */
    public void saveUser(User user) {
        // Replaces the whole stored user with its Gson string, which getCurrentUser parses back.
        prefs.putString(userKey, new Gson().toJson(user));
    }

    public int getSliderSize() {
        // Counts the distinct ids saved by saveSliderPos, or 0 when no list is stored.
        PreferenceStore prefs = new PreferenceStore(this);
        ArrayList<String> oldIds = prefs.getList("slider_pos");
        if (oldIds != null) {
            Logger2.verbose(" getSliderSize(): " + oldIds.size());
            return oldIds.size();
        }
        return 0;
    }

    public void setBalance(double bal) {
        // Read-modify-write of the stored user; it needs a saved user, since getCurrentUser's
        // result is used directly.
        User user = getCurrentUser();
        user.setBalance(bal);
        prefs.putString("user", new Gson().toJson(user));
    }

    public String getPopupSliderHours() {
        PreferenceStore prefs = new PreferenceStore(this);
        // An empty or missing "popup_slider" value falls back to "2" hours, which
        // isShowPopUpSlider then parses.
        String hours = prefs.getString("popup_slider");
        if (hours == null || hours.length() <= 0) {
            hours = "2";
        }
        return hours;
    }

    public void setCoin(String coin) {
        // Same read-modify-write of the stored user as setBalance, changing the coin value.
        User user = getCurrentUser();
        user.setCoin(coin);
        prefs.putString("user", new Gson().toJson(user));
    }

    public int getSongChangeCount() {
        // Reads the value setSongChangeCount stores under "count".
        int key = prefs.getInt("count");
        return key;
    }

    /**
     * This function is used to show alert dialog.
     *
     * @param activity Activity class
     * @param resMsg   String message
     */
    public void showAlert(Activity activity, String resMsg) {
        // Builds a dialog the user cannot dismiss by back press or outside touch; the OK button
        // has no listener, so pressing it just dismisses the dialog. Any exception while building
        // or showing it is printed and swallowed.
        try {

            AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                    .setCancelable(false)
                    .setMessage(resMsg)
                    .setPositiveButton(R.string.okay, null)
                    .create();
            alertDialog.show();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This function will return sound value.
     *
     * @return is sound value
     */
    public boolean isSoundOn() {
        // Sound is on by default until setSound stores a value.
        return prefs.getBooleanOrDefault("sound", true);
    }


    /**
     * This function will reset the WA and CA counters.
     */
    public void resetCounters() {
        // Sets both counters that incrementWA and incrementCA add to back to 0.
        prefs.putInt("WA", 0);
        prefs.putInt("CA", 0);
    }

    /**
     * This function will return spinner timer.
     *
     * @return spinner timer value
     */
    public long getSpinnerRemainingMillis() {
        // The stage string holds a Unix time in seconds after its first underscore. Remaining time
        // is the spinner constant in milliseconds minus the time elapsed since then. With a
        // 60-minute constant and a stamp 30 minutes old: 3,600,000 − 1,800,000 = 1,800,000 ms. The
        // result goes negative once the window has passed and is 0 when there is no stamp.
        User user = getCurrentUser();
        String stageCompleted = user != null ? user.getStageCompleted() : null;
        Logger2.debug("stageCompleted: " + stageCompleted);
        long spinnerTimer = 0;
        try {
            if (stageCompleted != null && stageCompleted.length() > 0 && stageCompleted.contains("_")) {
                String timeStamp = "";
                if (stageCompleted.split("_").length > 0) {
                    // For a string such as "3_" the split has one element, so index 1 throws; the
                    // catch below leaves the result at 0.
                    timeStamp = stageCompleted.split("_")[1];
                }
                long today = System.currentTimeMillis();
                Logger2.debug("timeStamp: " + timeStamp + "\ttoday: " + today);
                if (timeStamp != null && timeStamp.length() > 0) {
                    // Seconds are multiplied by 1000 to compare with the millisecond clock.
                    long old = Long.parseLong(timeStamp) * 1000;
                    long diff = new Date().getTime() - old;
                    long spinTimeConstMillis = TimeUnit.MINUTES.toMillis(getSpinnerTimeConst());
                    Logger2.debug("spinTimeConst: " + getSpinnerTimeConst() + "\tspinTimeConstMillis:" + spinTimeConstMillis);
                    spinnerTimer = spinTimeConstMillis - diff;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Logger2.debug("spinnerTimer: " + TimeUnit.MILLISECONDS.toMinutes(spinnerTimer));
        return spinnerTimer;
    }

    public void incrementWA() {
        // Adds one to the stored wrong-answer count under "WA"; resetCounters sets it back to 0.
        int key = prefs.getInt("WA") + 1;
        prefs.putInt("WA", key);
    }

    /**
     * This function will return integer value.
     *
     * @return spinner constant value
     */
    public int getSpinnerTimeConst() {
        PreferenceStore prefs = new PreferenceStore(this);
        // Defaults to 1 minute when saveSpinnerTimeConst has not stored a value.
        return prefs.getIntOrDefault("spinner_time_const", 1);
    }

    public void incrementCA() {
        // Adds one to the stored count under "CA"; resetCounters sets it back to 0.
        int key = prefs.getInt("CA") + 1;
        prefs.putInt("CA", key);
    }

    /**
     * This function will return app token value.
     *
     * @return token
     */
    public String getToken() {
        // Returns the token stored by saveLogin; isLoggedIn treats null or empty as logged out.
        return prefs.getString(tokenKey);
    }
}
