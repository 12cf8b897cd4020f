// Stand-in for Firebase's Provider (com.google.firebase:firebase-components), which is not served
// here: only the member the project's code uses.
package com.google.firebase.inject;

/**
 * Supplies an instance of T when asked.
 *
 * @param <T> the supplied type
 */
public interface Provider<T> {
    T get();
}
