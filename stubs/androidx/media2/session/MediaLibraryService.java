package androidx.media2.session;

/**
 * Stand-in for androidx.media2's MediaLibraryService (media2-session, not served): only the
 * library session type and its implementation side, which hands out the session's callback and
 * the session itself.
 */
public abstract class MediaLibraryService {

    /**
     * A session that also serves a media library.
     */
    public static final class MediaLibrarySession extends MediaSession {

        /**
         * The library session's implementation side.
         */
        public interface MediaLibrarySessionImpl extends MediaSessionImpl {
        }
    }
}
