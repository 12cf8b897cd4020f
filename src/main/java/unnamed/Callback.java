package unnamed;

/**
 * What a ResultMapper turns a Completable into.
 */
public interface Callback {
}
