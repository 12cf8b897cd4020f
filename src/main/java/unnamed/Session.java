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
    private final Settings2 settings;
    private final Callbacks callbacks;

    public Session(Handler handlerMain, Context context, Settings2 settings, Callbacks callbacks) {
        this.handlerMain = handlerMain;
        this.context = context;
        this.settings = settings;
        this.callbacks = callbacks;
    }
}
