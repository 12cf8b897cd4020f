// Stand-in for Firebase's component factory (com.google.firebase:firebase-components), which is
// not served here: only the member the project's code uses.
package com.google.firebase.components;

/**
 * Creates a component's instance.
 *
 * @param <T> the component type
 */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
