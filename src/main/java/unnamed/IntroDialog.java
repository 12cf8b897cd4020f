package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.annotation.Nullable;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * First-run intro: a tap-target prompt that highlights one view with a title and a text, and
 * reports its states (revealing, dismissed ...) to the listener. The key names the prompt for
 * IntroPrompt.isShown().
 */
public class IntroDialog {

    private IntroDialog() {
    }

    public static IntroPrompt create(Activity activity, View target, String title, String text, String key,
            @Nullable MaterialTapTargetPrompt.PromptStateChangeListener listener) {
        return setUp(new IntroPrompt(activity, key), target, title, text, listener);
    }

    /** A prompt drawn over a dialog's window, for a target inside the dialog. */
    public static IntroPrompt create(Activity activity, Dialog dialog, View target, String title, String text,
            String key, @Nullable MaterialTapTargetPrompt.PromptStateChangeListener listener) {
        IntroPrompt prompt = dialog != null ? new IntroPrompt(dialog, key) : new IntroPrompt(activity, key);
        return setUp(prompt, target, title, text, listener);
    }

    private static IntroPrompt setUp(IntroPrompt prompt, View target, String title, String text,
            @Nullable MaterialTapTargetPrompt.PromptStateChangeListener listener) {
        prompt.setTarget(target);
        prompt.setPrimaryText(title);
        prompt.setSecondaryText(text);
        prompt.setPromptStateChangeListener(listener);
        return prompt;
    }
}
