/* Stand-in for Firebase Dynamic Links' ShortDynamicLink (firebase-dynamic-links, not served here). */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {

    Uri getShortLink();

    Uri getPreviewLink();

    /** Length of the short link's path: SHORT is a few characters; any other value makes it unguessable. */
    final class Suffix {
        public static final int SHORT = 2;

        private Suffix() {
        }
    }
}
