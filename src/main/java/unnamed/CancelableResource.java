/*
 * Holds a reactive-streams Subscription as a ValueDisposable and cancels that subscription in
 * onDisposed, the hook this class overrides.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import org.reactivestreams.Subscription;

public final class CancelableResource extends ValueDisposable<Subscription> {

    private static final long serialVersionUID = -707001650852963139L;

    public CancelableResource(Subscription value) {
        super(value);
    }

    @Override
    public void onDisposed(@NonNull Subscription value) {
        value.cancel();
    }
}
