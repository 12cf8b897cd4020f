package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.lanrilin.realcashgames.pro.core.constants.Server;

import java.util.Locale;

/**
 * Applies the language chosen in the app (kept under Server.langKey) to a context.
 */
public class LocaleManager {

    private final PreferenceStore prefs;

    public LocaleManager(Context context) {
        prefs = new PreferenceStore(context);
    }

    /**
     * A context whose resources use the chosen language; the context itself when no language has
     * been chosen, so the device's language applies.
     */
    public Context setLocale(Context context) {
        String language = prefs.getString(Server.langKey);
        if (language.isEmpty()) {
            return context;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
