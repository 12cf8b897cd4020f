package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * A tap-target prompt that remembers, under its key, that it has been shown once: isShown() tells
 * whether a prompt with that key was ever revealed on this device.
 */
public class IntroPrompt extends MaterialTapTargetPrompt.Builder {

    private static final String PREFS = "intro_prompts";

    private final SharedPreferences prefs;
    private final String key;

    IntroPrompt(@NonNull Activity activity, String key) {
        super(activity);
        this.prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.key = key;
    }

    IntroPrompt(@NonNull Dialog dialog, String key) {
        super(dialog);
        this.prefs = dialog.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.key = key;
    }

    /** Whether a prompt with this key has been revealed before. */
    public boolean isShown() {
        return key != null && prefs.getBoolean(key, false);
    }

    @Override
    public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {
        if (state == MaterialTapTargetPrompt.STATE_REVEALED && key != null) {
            prefs.edit().putBoolean(key, true).apply();
        }
        super.onPromptStateChanged(prompt, state);
    }
}
