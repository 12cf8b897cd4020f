/*
 * Links a SequenceState host, which holds the current tap-target prompt, to an optional
 * sequence-complete listener. Registered as a prompt state listener, it fires that listener when a
 * prompt reports a state whose int is in targetIds. showOrComplete shows the host's current
 * prompt, or fires the listener straight away when there is none.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence;
import uk.co.samuelwall.materialtaptargetprompt.extras.sequence.SequenceState;

public class TapTargetPromptHelper implements MaterialTapTargetPrompt.PromptStateChangeListener {
    @NonNull
    public final List<Integer> targetIds;
    @NonNull
    private final SequenceState host;
    @Nullable
    private MaterialTapTargetSequence.SequenceCompleteListener callback;
    public TapTargetPromptHelper(@NonNull final SequenceState host) {
        this.targetIds = new ArrayList<>();
        this.host = host;
    }
    @Override
    public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, final int n) {
        if (this.targetIds.contains(n)) {
            this.invokeCallback();
        }
    }
    public void addTargetId(final int n) {
        this.targetIds.add(n);
    }
    public void clearTargetIds() {
        this.targetIds.clear();
    }
    public void dismissPrompt(@NonNull final MaterialTapTargetPrompt materialTapTargetPrompt) {
        // Shows the given prompt; showOrComplete uses it for the host's current prompt.
        materialTapTargetPrompt.show();
    }
    public void hideCurrentPrompt() {
        final MaterialTapTargetPrompt prompt = this.host.getPrompt();
        if (prompt != null) {
            prompt.dismiss();
        }
    }
    @NonNull
    public SequenceState getHost() {
        return this.host;
    }

    public void invokeCallback() {
        if (this.callback != null) {
            this.callback.onSequenceComplete();
        }
    }
    public void removeTargetId(final int n) {
        // The Object cast makes this remove by value, not by index, e.g. removeTargetId(3) drops
        // the entry 3 rather than the fourth element; only the first match goes.
        this.targetIds.remove((Object)n);
    }
    public void setCallback(@Nullable final MaterialTapTargetSequence.SequenceCompleteListener callback) {
        this.callback = callback;
    }
    public void showCurrentPrompt() {
        final MaterialTapTargetPrompt prompt = this.host.getPrompt();
        if (prompt != null) {
            // Finishes the host's current prompt; nothing happens when there is none.
            prompt.finish();
        }
    }
    public void showOrComplete() {
        final MaterialTapTargetPrompt prompt = this.host.getPrompt();
        if (prompt != null) {
            this.dismissPrompt(prompt);
        } else {
            this.invokeCallback();
        }
    }
}
