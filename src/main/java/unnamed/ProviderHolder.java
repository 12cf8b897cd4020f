package unnamed;

/**
 * Generic contract for attaching a source together with a typed listener, and for returning an
 * instance of T.
 */
public interface ProviderHolder<T> {
    <S> void attach(S source, Listener<S> listener);

    T getInstance ();
}
