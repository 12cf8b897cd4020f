/* Stand-in for Play Core's install.InstallState (not served here): the state of an update's install. */
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();
}
