/*
 * Delivers transfer progress on the main thread. A message with what == 1 carries a Progress whose
 * current and total bytes go to the listener. Other messages go to the default Handler, and
 * progress messages are dropped when the listener is null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.androidnetworking.model.Progress;

public class ProgressHandler extends Handler {
    private final TransferProgressListener listener;

    public ProgressHandler(TransferProgressListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            super.handleMessage(msg);
        } else if (listener != null) {
            Progress progress = (Progress) msg.obj;
            listener.onProgress(progress.currentBytes, progress.totalBytes);
        }
    }
}
