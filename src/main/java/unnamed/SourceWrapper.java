/*
 * Base for Flowable operators that wrap a single upstream Flowable, which is required to be
 * non-null and is exposed through source(). Subclasses supply the subscription logic.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.HasUpstreamPublisher;
import org.reactivestreams.Publisher;

public abstract class SourceWrapper<T, R> extends Flowable<R> implements HasUpstreamPublisher<T> {

    public final Flowable<T> upstream;

    public SourceWrapper(Flowable<T> upstream) {
        this.upstream = ObjectHelper.requireNonNull(upstream, "source is null");
    }

    @Override
    public final Publisher<T> source() {
        return upstream;
    }

}
