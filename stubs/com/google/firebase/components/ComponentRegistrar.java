// Stand-in for Firebase's ComponentRegistrar (com.google.firebase:firebase-components), which is
// not served here: only the type the project's code names.
package com.google.firebase.components;

/**
 * Contributes components to the Firebase runtime.
 */
public interface ComponentRegistrar {
}
