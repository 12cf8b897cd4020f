/*
 * Stand-in for Firebase Dynamic Links' DynamicLink (firebase-dynamic-links, not served here): the
 * builder writes the long link (domain prefix, "link", and the Android fallback / iOS bundle
 * parameters) and has it shortened by the link service stand-in.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {
        private final FirebaseDynamicLinks service;
        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;
        private IosParameters iosParameters;

        Builder(FirebaseDynamicLinks service) {
            this.service = service;
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            this.iosParameters = iosParameters;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            if (link == null || domainUriPrefix == null || domainUriPrefix.isEmpty()) {
                return Tasks.forException(new IllegalArgumentException(link == null ? "Missing link" : "Missing domain uri prefix"));
            }
            Uri.Builder longLink = Uri.parse(domainUriPrefix).buildUpon()
                    .appendQueryParameter("link", link.toString());
            // The long link gets no "apn" parameter here, since these Android parameters carry no
            // package name, unlike Firebase's, whose long link names the app's package.
            if (androidParameters != null && androidParameters.fallbackUrl != null) {
                longLink.appendQueryParameter("afl", androidParameters.fallbackUrl.toString());
            }
            if (iosParameters != null) {
                longLink.appendQueryParameter("ibi", iosParameters.bundleId);
            }
            Uri shortLink = service.shorten(domainUriPrefix, longLink.build(), suffix);
            return Tasks.forResult(new ShortLink(shortLink));
        }
    }

    public static final class AndroidParameters {
        final Uri fallbackUrl;

        private AndroidParameters(Uri fallbackUrl) {
            this.fallbackUrl = fallbackUrl;
        }

        public static final class Builder {
            private Uri fallbackUrl;

            public Builder() {
            }

            public Builder setFallbackUrl(Uri fallbackUrl) {
                this.fallbackUrl = fallbackUrl;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(fallbackUrl);
            }
        }
    }

    public static final class IosParameters {
        final String bundleId;

        private IosParameters(String bundleId) {
            this.bundleId = bundleId;
        }

        public static final class Builder {
            private final String bundleId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public IosParameters build() {
                return new IosParameters(bundleId);
            }
        }
    }

    private static final class ShortLink implements ShortDynamicLink {
        private final Uri shortLink;

        ShortLink(Uri shortLink) {
            this.shortLink = shortLink;
        }

        @Override
        public Uri getShortLink() {
            return shortLink;
        }

        /** The link service's preview page of the link. */
        @Override
        public Uri getPreviewLink() {
            return shortLink.buildUpon().appendQueryParameter("d", "1").build();
        }
    }
}
