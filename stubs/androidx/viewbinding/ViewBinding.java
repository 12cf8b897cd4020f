package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** Stand-in for the view binding runtime (not served): the one member generated bindings implement. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
