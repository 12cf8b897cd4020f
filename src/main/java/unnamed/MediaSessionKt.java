/*
 * Static helpers that read the callback and the session instance from a MediaLibrarySessionImpl,
 * each passing through the matching getter.
 */
package unnamed;

import androidx.media2.session.MediaLibraryService;
import androidx.media2.session.MediaSession;

public final class MediaSessionKt {
    public static MediaSession.SessionCallback getSessionCallback(MediaLibraryService.MediaLibrarySession.MediaLibrarySessionImpl $this$sessionCallback) {
        return $this$sessionCallback.getCallback();
    }

    public static MediaSession getSessionInstance(MediaLibraryService.MediaLibrarySession.MediaLibrarySessionImpl $this$sessionInstance) {
        return $this$sessionInstance.getInstance();
    }
}
