package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * A session made by SessionFactory: the main-thread handler, context, settings and callbacks it
 * works with.
 */
public class Session {
    private final Handler handlerMain;
    private final Context context;
    private final SessionSettings settings;
    private final Callbacks callbacks;

    public Session(Handler handlerMain, Context context, SessionSettings settings, Callbacks callbacks) {
        this.handlerMain = handlerMain;
        this.context = context;
        this.settings = settings;
        this.callbacks = callbacks;
    }
}
