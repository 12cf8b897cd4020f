/*
 * Glide target that receives a loaded bitmap and places it into a notification's custom
 * RemoteViews layout before posting. It makes the image view visible and sets the bitmap. It then
 * derives a background color from the image with Palette and fills two background views with it,
 * one opaque and one partly transparent. Finally it posts the notification under notificationId.
 * When the load is cleared, it only hides the image view again.
 */
package com.lanrilin.realcashgames.pro.ui.activity;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import com.lanrilin.realcashgames.pro.R;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import unnamed.Logger2;

public class NotificationImageTarget extends CustomTarget<Bitmap> {
    public final DashBoardActivity activity;
    public final String imagePath;
    public final RemoteViews notificationLayout;
    public final NotificationManager notificationManager;
    public final int notificationId;
    public final NotificationCompat.Builder builder;

    public NotificationImageTarget(DashBoardActivity activity, final String imagePath,
                                   final RemoteViews notificationLayout, final NotificationManager notificationManager,
                                   final int notificationId, final NotificationCompat.Builder builder) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.notificationLayout = notificationLayout;
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
        this.builder = builder;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        try {
            Logger2.debug("loadImg: onResourceReady: " + imagePath);

            // The image view is made visible here, and onLoadCleared hides it again.
            notificationLayout.setViewVisibility(R.id.teamBImg, View.VISIBLE);
            notificationLayout.setImageViewBitmap(R.id.teamBImg, resource);

            // A separate try block lets a Palette failure skip only the background coloring; the
            // notification is still posted at the next step.
            try {
                Palette p = Palette.from(resource).generate();
                if (p != null) {
                    Logger2.info("onGenerated() " + p.toString());
                    // Uses the palette's dark vibrant swatch, or black from resources when the
                    // image has no such swatch.
                    int color = p.getDarkVibrantColor(ContextCompat.getColor(activity, R.color.color_black));

                    p.getVibrantColor(ContextCompat.getColor(activity, R.color.bgGrey));

                    // Fills a 100x100 bitmap with one color, because RemoteViews receives the
                    // background as an image bitmap.
                    Bitmap bg1 = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                    Canvas c1 = new Canvas(bg1);
                    c1.drawColor(color);

                    notificationLayout.setImageViewBitmap(R.id.teamBBg1, bg1);

                    // 205 out of 255 is roughly 80 percent opacity, so the second background lets
                    // what lies behind it show through slightly.
                    int alphaColor = ColorUtils.setAlphaComponent(color, 205);
                    Bitmap bg2 = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                    Canvas c2 = new Canvas(bg2);
                    c2.drawColor(alphaColor);
                    notificationLayout.setImageViewBitmap(R.id.teamBBg2, bg2);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Layout changes reach the shown notification only when notify runs with a freshly
            // built notification.
            notificationManager.notify(notificationId, builder.build());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        try {
            // Hides the image in the RemoteViews but does not call notify, so an already shown
            // notification keeps its picture until it is next posted.
            notificationLayout.setViewVisibility(R.id.teamBImg, View.GONE);
            Logger2.debug("loadImg: onLoadCleared: " + imagePath);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
