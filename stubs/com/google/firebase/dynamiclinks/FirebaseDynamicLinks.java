/*
 * Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links, not served here).
 * The link service is kept in this process: a short link made by buildShortDynamicLink is stored
 * with its long link, and getDynamicLink resolves a short link it made, or a long link (with its
 * "link" parameter), to the deep link. Anything else is no dynamic link: the task succeeds with no
 * data, as the real one does for an ordinary intent.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FirebaseDynamicLinks {

    private static final String SUFFIX_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static FirebaseDynamicLinks instance;

    /** Short link to long link, and back. */
    private final Map<String, Uri> longLinks = new HashMap<>();
    private final Map<String, Uri> shortLinks = new HashMap<>();
    private final Random random = new SecureRandom();

    private FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    /** The dynamic link that opened the app: the intent's data. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return getDynamicLink(intent != null ? intent.getData() : null);
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri link) {
        Uri deepLink = resolve(link);
        return Tasks.forResult(deepLink != null ? new PendingDynamicLinkData(deepLink) : null);
    }

    private synchronized Uri resolve(Uri link) {
        if (link == null) {
            return null;
        }
        Uri longLink = longLinks.get(link.toString());
        if (longLink == null && link.isHierarchical() && link.getQueryParameter("link") != null) {
            longLink = link;
        }
        String deepLink = longLink != null ? longLink.getQueryParameter("link") : null;
        return deepLink != null && !deepLink.isEmpty() ? Uri.parse(deepLink) : null;
    }

    /** The short link of a long link under its domain prefix; the same long link keeps its short link. */
    synchronized Uri shorten(String domainUriPrefix, Uri longLink, int suffix) {
        Uri shortLink = shortLinks.get(longLink.toString());
        if (shortLink == null) {
            String prefix = domainUriPrefix.endsWith("/") ? domainUriPrefix.substring(0, domainUriPrefix.length() - 1) : domainUriPrefix;
            int length = suffix == ShortDynamicLink.Suffix.SHORT ? 4 : 17;
            do {
                StringBuilder path = new StringBuilder(prefix).append('/');
                for (int i = 0; i < length; i++) {
                    path.append(SUFFIX_CHARS.charAt(random.nextInt(SUFFIX_CHARS.length())));
                }
                shortLink = Uri.parse(path.toString());
            } while (longLinks.containsKey(shortLink.toString()));
            longLinks.put(shortLink.toString(), longLink);
            shortLinks.put(longLink.toString(), shortLink);
        }
        return shortLink;
    }
}
