package unnamed;

/**
 * Told when QueryInfoCallback has stored its result (a QueryInfo or an error) in the store.
 */
public interface QueryListener {
    void onComplete();
}
