package unnamed;

/**
 * Callbacks a Session reports to.
 */
public interface Callbacks {
}
