/*
 * Glide request listener for a notification's bitmap. When the load fails, it still posts the
 * notification from the given builder, just without the image. Returning false from both methods
 * leaves Glide's normal handling in place, so the target still receives the result. On success
 * this listener posts nothing itself.
 */
package com.lanrilin.realcashgames.pro.ui.activity;

import android.app.NotificationManager;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class NotificationImageListener implements RequestListener<Bitmap> {
    public final DashBoardActivity activity;
    public final NotificationManager notificationManager;
    public final int notificationId;
    public final NotificationCompat.Builder builder;

    public NotificationImageListener(DashBoardActivity activity, final NotificationManager notificationManager,
                                     final int notificationId, final NotificationCompat.Builder builder) {
        this.activity = activity;
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
        this.builder = builder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                boolean isFirstResource) {
        try {
            // Posting here means a failed image download still shows the notification; any error
            // from notify is printed and ignored.
            notificationManager.notify(notificationId, builder.build());
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                   DataSource dataSource, boolean isFirstResource) {
        // False lets Glide deliver the bitmap to the target as usual.
        return false;
    }
}
