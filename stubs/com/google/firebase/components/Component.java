// Stand-in for Firebase's Component (com.google.firebase:firebase-components), which is not served
// here: only the member the project's code calls.
package com.google.firebase.components;

/**
 * A component of the Firebase runtime.
 *
 * @param <T> the component type
 */
public final class Component<T> {
    private Component() {
    }

    /**
     * The body of the factory that a component made into a set uses: it hands back the value the
     * component was made of.
     */
    public static Object _lambda$intoSet$2(Object value, ComponentContainer container) {
        return value;
    }
}
