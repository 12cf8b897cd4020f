// Stand-in for Firebase's component container (com.google.firebase:firebase-components), which is
// not served here: only the type the project's code names.
package com.google.firebase.components;

/**
 * What a component factory is handed when it is asked to create its component.
 */
public interface ComponentContainer {
}
