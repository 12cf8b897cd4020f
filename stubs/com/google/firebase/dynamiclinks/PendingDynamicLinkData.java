/* Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (firebase-dynamic-links, not served here). */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    /** The deep link. */
    public Uri getLink() {
        return link;
    }
}
