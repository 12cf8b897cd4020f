/*
 * Lets a holder release a resource and later ask whether it was released.
 */
package unnamed;

public interface Disposable {
    void dispose();
    boolean isDisposed();
}
