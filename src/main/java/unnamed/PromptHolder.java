/*
 * Holds a tap-target prompt that is built lazily by the given OverlayTarget.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class PromptHolder extends BasePromptHolder {
    @NonNull
    private final OverlayTarget promptFactory;

    public PromptHolder(@NonNull OverlayTarget promptFactory) {
        super(null);
        this.promptFactory = promptFactory;
    }

    @Nullable
    @Override
    public MaterialTapTargetPrompt getPrompt() {
        // The first call creates the prompt and stores it in the inherited field; later calls
        // return that same instance.
        if(prompt == null) {
            prompt = promptFactory.createPrompt();
        }
        return prompt;
    }
}
