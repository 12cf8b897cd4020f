package unnamed;

import io.reactivex.annotations.Experimental;

/**
 * b1 subscribes to source anew for each subscriber, wrapping it in a fresh gc1.
 */
@Experimental
public final class Materializer<T> extends my0<cy0<T>> {

    public final my0<T> source;

    public Materializer(my0<T> source) {
        this.source = source;
    }

    @Override
    public void b1(py0<? super cy0<T>> s) {
        source.b(new gc1<>(s));
    }
}
