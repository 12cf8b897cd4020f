package androidx.media2.session;

/**
 * Stand-in for androidx.media2's MediaSession (media2-session, not served): the session type, its
 * callback type, and the implementation side that holds the callback and gives back the session.
 */
public class MediaSession {

    /**
     * Receives the session's commands; the app overrides what it handles.
     */
    public abstract static class SessionCallback {
    }

    /**
     * The session's implementation side.
     */
    public interface MediaSessionImpl {
        SessionCallback getCallback();

        MediaSession getInstance();
    }
}
