/*
 * Applies a mapper to the success value of a source Single and emits the result, passing errors
 * through unchanged. Each subscriber gets its own MapSingleObserver; a mapper that throws or
 * returns null ends the subscription with onError instead of onSuccess.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * Maps the value emitted by a {@link Single} into another value based on a mapper function.
 *
 * @param <T> the value type of the source single
 * @param <R> the result value type
 */
public final class SingleMap<T, R> extends Single<R> {

    public final SingleSource<? extends T> source;

    public final Function<? super T, ? extends R> mapper;

    public SingleMap(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(final SingleObserver<? super R> t) {
        source.subscribe(new MapSingleObserver<>(t, mapper));
    }

    public static final class MapSingleObserver<T, R> implements SingleObserver<T> {

        public final SingleObserver<? super R> actual;

        public final Function<? super T, ? extends R> mapper;

        public MapSingleObserver(SingleObserver<? super R> t, Function<? super T, ? extends R> mapper) {
            this.actual = t;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Hands the upstream Disposable straight to the downstream, so disposing from
            // downstream disposes the source with no wrapper in between.
            actual.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            R v;
            try {
                // A null result becomes a NullPointerException with this message and takes the
                // error path below.
                v = ObjectHelper.requireNonNull(mapper.apply(value), "The mapper function returned a null value.");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // Routes through this observer's own onError, which forwards to actual, so mapper
                // failures and source failures reach the downstream the same way.
                onError(e);
                return;
            }

            actual.onSuccess(v);
        }

        @Override
        public void onError(Throwable e) {
            actual.onError(e);
        }
    }
}
