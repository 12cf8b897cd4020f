/*
 * Builds each Session by passing the handler, context, settings and callbacks it receives
 * unchanged to the Session constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class SessionFactory
{
  public Session create(
      final Handler handlerMain,
      final Context context,
      final SessionSettings settings,
      final Callbacks callbacks)
  {
    return new Session(handlerMain, context, settings, callbacks);
  }
}
