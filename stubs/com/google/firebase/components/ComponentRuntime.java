// Stand-in for Firebase's ComponentRuntime (com.google.firebase:firebase-components), which is not
// served here: only the member the project's code calls.
package com.google.firebase.components;

/**
 * The Firebase component runtime.
 */
public final class ComponentRuntime {
    private ComponentRuntime() {
    }

    public static final class Builder {
        private Builder() {
        }

        /**
         * The body of the provider that addComponentRegistrar wraps a registrar in: it hands the
         * registrar back.
         */
        public static ComponentRegistrar _lambda$addComponentRegistrar$0(ComponentRegistrar registrar) {
            return registrar;
        }
    }
}
