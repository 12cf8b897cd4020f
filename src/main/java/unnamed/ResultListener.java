/*
 * Receives an int and a Boolean result through one method.
 */
package unnamed;

public interface ResultListener {
    void onResult(int i, Boolean ret);
}
