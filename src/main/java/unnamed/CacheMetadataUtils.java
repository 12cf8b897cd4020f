package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.cache.ContentMetadata;

/** Utilities for reading cache content metadata. */
public final class CacheMetadataUtils {

  /** Returns the content redirect {@link Uri} if it exists, else null. */
  @Nullable
  public static Uri getRedirectUri(ContentMetadata metadata) {
    // Returns null when the "exo_redir" key is absent.
    String redirectedUriString = metadata.get("exo_redir", (String) null);
    return redirectedUriString != null ? Uri.parse(redirectedUriString) : null;
  }

  /** Returns the resource content length if available, else -1. */
  public static long getContentLength(ContentMetadata metadata) {
    // -1 is the default when "exo_len" is absent, so it means the length is unknown.
    return metadata.get("exo_len", -1L);
  }
}
