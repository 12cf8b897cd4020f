/*
 * Turns Firebase Cloud Messaging pushes into system notifications and records refreshed device
 * tokens. onMessageReceived reads the message's data pairs into a Bundle and a JSONObject, picks a
 * title, body, image, action label and channel from them, and sends the message to one of three
 * posting methods by its "type" value. Match types get a custom score layout, "C"-prefixed id
 * types get a custom image layout, and all others get a standard notification. Images are fetched
 * with Glide, so most posts happen in a load callback after the view has been filled in, not when
 * the posting method returns.
 */
package com.lanrilin.realcashgames.pro.core.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.lanrilin.realcashgames.pro.ui.activity.LoginActivity;
import com.lanrilin.realcashgames.pro.ui.activity.SplashActivity;
import com.lanrilin.realcashgames.pro.ui.sports.PredActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.ColorHelper;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Holds no fields. Each posting call builds its own RemoteViews, builder, manager and id as
 * locals, and its Glide callbacks capture them. Two pushes arriving close together therefore never
 * share notification state.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {


    /**
     * Loads imgUrl into view vId and paints view pId with the image's dominant colour. It only
     * changes the RemoteViews and never posts, so the caller must post after the onResourceReady callback has
     * run.
     */
    private void loadPaletteImage(RemoteViews views, int vId, int pId, String imgUrl) {
        try {
            Logger2.debug("loadImg: " + imgUrl);
            // The view stays hidden until a bitmap arrives, so a failed or slow load leaves no
            // empty image frame behind.
            views.setViewVisibility(vId, View.GONE);
            Glide.with(this)
                    .asBitmap()
                    .load(imgUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                views.setViewVisibility(vId, View.VISIBLE);
                                views.setImageViewBitmap(vId, resource);
                                // generate() works synchronously on the callback's thread. The
                                // colour is taken at once, before the method returns.
                                Palette p = Palette.from(resource).generate();
                                if (p != null) {
                                    try {
                                        Logger2.verbose("onGenerated() " + p.toString());
                                        // When the palette finds no dominant swatch, the colour
                                        // falls back to the color_black resource, so pId is always
                                        // filled once a bitmap has loaded.
                                        int color = p.getDominantColor(ContextCompat.getColor(MyFirebaseMessagingService.this, R.color.color_black));
                                        // A solid 100×100 bitmap carries the colour because the
                                        // pId view is only given content through
                                        // setImageViewBitmap.
                                        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                                        Canvas c = new Canvas(b);
                                        c.drawColor(color);
                                        views.setImageViewBitmap(pId, b);
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }

                        // onLoadCleared runs when the target is cleared. The view is hidden again, so a
                        // recycled bitmap is never shown.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            try {
                                views.setViewVisibility(vId, View.GONE);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads imgUrl into view vId and shows it once loaded, with no colour work. Like
     * loadPaletteImage, it only changes the RemoteViews. The caller must post the notification
     * after onResourceReady has run, or the image will not appear.
     */
    private void loadImage(RemoteViews views, int vId, String imgUrl) {
        try {
            Logger2.debug("loadImg: " + imgUrl);
            views.setViewVisibility(vId, View.GONE);
            Glide.with(this)
                    .asBitmap()
                    .load(imgUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                views.setViewVisibility(vId, View.VISIBLE);
                                views.setImageViewBitmap(vId, resource);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            try {
                                views.setViewVisibility(vId, View.GONE);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Swaps a {{USER}} placeholder for the current user's name. The text between the first "{{"
     * and the first "}}" is the tag. Only the tag "USER" triggers a change. Example: "Hi {{USER}},
     * play now" gives tag "USER", becomes "Hi {{Asha}}, play now", then the braces are stripped to
     * give "Hi Asha, play now". Every occurrence of "USER" in the text is replaced, not only the
     * one in braces. A text with "{{" but no later "}}" makes substring throw, and the caller's
     * catch handles that.
     */
    private String replaceUserName(String parseText) {
        // parseText must be non-null here. A null title or body throws at this call.
        Logger2.verbose("parseText: " + parseText + "\tlength: " + parseText.length());
        if (parseText.contains("{{")) {
            String subTitle = parseText.substring(parseText.indexOf("{{") + 2,
                    parseText.indexOf("}}"));
            Logger2.verbose("subtitle: " + subTitle);
            if ("USER".equals(subTitle)) {
                parseText = parseText.replace(subTitle, App.getInstance().getCurrentUser().getName())
                        .replace("{{", "").replace("}}", "");
            }
        }
        return parseText;
    }

    /**
     * Posts a notification using the custom noti_jio layout with a coloured background, title and
     * message. When imgUrl is non-empty, the post waits for the image load and is sent from its
     * success or failure callback. Otherwise it is sent at once. Every post gets a fresh id, so
     * these notifications stack.
     */
    private void postImageNotification(String title, String msg, String imgUrl, String channel, Bundle bundle) {
        try {
            RemoteViews views = new RemoteViews(getPackageName(), R.layout.noti_jio);
            views.setTextViewText(R.id.title, title);
            views.setTextViewText(R.id.msg, msg);
            try {
                // The background strip is filled with whatever colour ColorHelper returns for
                // "500". Any error here is caught on its own, so the notification still goes out
                // without the background.
                int color = ColorHelper.getColor("500");
                Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                c.drawColor(color);
                views.setImageViewBitmap(R.id.bgImg, b);
            } catch (Throwable t) {
                t.printStackTrace();
            }

            Intent intent;
            // A tap opens the dashboard for a logged-in user and the splash screen otherwise. The
            // check is made when the push arrives, not when the user taps.
            if (App.getInstance().isLoggedIn()) {
                intent = new Intent(this, DashBoardActivity.class);
            } else {
                intent = new Intent(this, SplashActivity.class);
            }
            // add the extras
            intent.putExtras(bundle);

            // wrap the intent with its parent stack into a pending intent
            PendingIntent pendingIntent;
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // The target's declared parent activities are put under it, so Back from the opened
            // screen goes to its parent instead of leaving the app.
            stackBuilder.addNextIntentWithParentStack(intent);
            // A new id for each post, so messages stack instead of replacing each other. The
            // millisecond clock is cut to int and a random 0–99998 is added. It is also the request
            // code, so each notification keeps its own extras.
            int notiId = (int) System.currentTimeMillis() + new Random().nextInt(99999);
            pendingIntent = stackBuilder.getPendingIntent(notiId, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel)
                    .setSmallIcon(R.drawable.ic_app_logo_joystick)
                    .setCustomContentView(views)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // On Android O and later the channel must exist before notify. The id and the visible
            // name are both the channel string. If a channel with that id already exists, the
            // system keeps the importance it was first given.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel(channel, channel, importance);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // The app logo is the large icon for every post from this method, with or without a
            // loaded image.
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo_joystick));


            if (imgUrl != null && imgUrl.length() > 0) {
                // The view is set visible here and hidden again a few lines below. Only the load
                // callbacks decide whether the image finally shows.
                views.setViewVisibility(R.id.img, View.VISIBLE);
                try {

                    // The payload's image value goes through AppUtils.resolveServerUrl, and the
                    // resolved address is what gets loaded.
                    String img = AppUtils.resolveServerUrl(imgUrl);

                    Logger2.debug("loadImg: " + img);
                    views.setViewVisibility(R.id.img, View.GONE);
                    // The manager, builder, views and notiId are captured by the callbacks, which
                    // run after this method has returned.
                    Glide.with(this)
                            .asBitmap()
                            .load(img)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    try {
                                        notificationManager.notify(notiId, notificationBuilder.build());
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                    return false;
                                }
                            })
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // The bitmap is set before build(), because the RemoteViews is
                                    // copied into the notification when it is built. Changes made
                                    // after notify would not reach the posted one.
                                    try {
                                        views.setViewVisibility(R.id.img, View.VISIBLE);
                                        views.setImageViewBitmap(R.id.img, resource);
                                        notificationManager.notify(notiId, notificationBuilder.build());
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                    try {
                                        views.setViewVisibility(R.id.img, View.GONE);
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no image URL, the image view is hidden and the post goes out right away.
                views.setViewVisibility(R.id.img, View.GONE);
                notificationManager.notify(notiId, notificationBuilder.build());
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Posts or updates a match notification. The layout is chosen from the score fields and the
     * type. Team names, the batting marker, the sport category and either the scores or the title
     * and message are filled in from the JSON keys. The notification id is remembered per match
     * id, so each new push for the same match replaces the earlier notification. Team images load
     * asynchronously and re-post the notification when they arrive.
     */
    private void postMatchNotification(String title, String msg, String type, JSONObject jsonObject) {
        try {
            boolean isLiveScore = false;
            // Defaults to pred_match_notification. Only CLIVE_SCORE with scores and CPRED_MATCH
            // without scores change it.
            int layout = R.layout.pred_match_notification;
            // "00/0" is shown for a side whose score key is absent, when the other side's score is
            // present.
            String teamAScore = "00/0", teamBScore = "00/0";

            Logger2.debug("postMatchNoti() title: " + title);
            Logger2.debug("postMatchNoti() msg: " + msg);
            // A message counts as scored when either "sca" or "scb" is non-empty. Example: sca
            // "145/3" with no scb gives teamAScore "145/3" and teamBScore "00/0".
            if ((!jsonObject.isNull("sca") && jsonObject.getString("sca").length() > 0) ||
                    (!jsonObject.isNull("scb") && jsonObject.getString("scb").length() > 0)) {
                Logger2.debug("postMatchNoti(): LIVE SCORE ::" + title + "\tmsg: " + msg);
                if (!jsonObject.isNull("sca")) {
                    teamAScore = jsonObject.getString("sca");
                }
                if (!jsonObject.isNull("scb")) {
                    teamBScore = jsonObject.getString("scb");
                }
                // Only CLIVE_SCORE switches to the live layout and shows scores. A LIVE_SCORE
                // message with scores keeps the default layout and shows title and message
                // instead.
                if ("CLIVE_SCORE".equals(type)) {
                    isLiveScore = true;
                    layout = R.layout.noti_ipl_live;
                }
            } else {
                Logger2.debug("postNotification(): MATCH ::");
                // With no scores, CPRED_MATCH uses noti_ipl. PRED_MATCH, LIVE_SCORE and
                // CLIVE_SCORE keep the default layout.
                if ("CPRED_MATCH".equals(type)) {
                    layout = R.layout.noti_ipl;
                }
            }

            RemoteViews views = new RemoteViews(getPackageName(), layout);

            // Fields start empty so the length checks below treat a missing key the same as an
            // empty value.
            String mid ="", teamAImg = "";
            String teamBImg ="";
            String teamAName ="";
            String teamBName = "";
            String batting = "";
            String cid = "";
            String catName = "";


            // "id" is required. org.json's getString throws when it is missing, the outer catch
            // takes that, and nothing is posted.
            mid = jsonObject.getString("id");
            if (!jsonObject.isNull("ak")) {
                teamAImg = jsonObject.getString("ak");
            }
            if (!jsonObject.isNull("bk")) {
                teamBImg = jsonObject.getString("bk");
            }
            if (!jsonObject.isNull("an")) {
                teamAName = jsonObject.getString("an");
            }
            if (!jsonObject.isNull("bn")) {
                teamBName = jsonObject.getString("bn");
            }
            if (!jsonObject.isNull("bt")) {
                batting = jsonObject.getString("bt");
            }
            if (!jsonObject.isNull("cid")) {
                cid = jsonObject.getString("cid");
            }
            if (!jsonObject.isNull("cn")) {
                catName = jsonObject.getString("cn");
            }

            // A missing team name leaves whatever text the layout itself holds in that view.
            if (teamAName.length() > 0) {
                views.setTextViewText(R.id.teamA, teamAName);
            }
            if (teamBName.length() > 0) {
                views.setTextViewText(R.id.teamB, teamBName);
            }

            // "a" marks team A as batting and "b" marks team B. Any other value, including none,
            // hides both markers.
            if (batting.equals("a")) {
                views.setViewVisibility(R.id.batA, View.VISIBLE);
                views.setViewVisibility(R.id.batB, View.GONE);
            } else if (batting.equals("b")) {
                views.setViewVisibility(R.id.batA, View.GONE);
                views.setViewVisibility(R.id.batB, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.batA, View.GONE);
                views.setViewVisibility(R.id.batB, View.GONE);
            }

            // The category row shows only when "cid" is present. Its icon comes from
            // AppUtils.sportIconRes and its label from "cn", which may be empty.
            if (cid.length() > 0) {
                views.setViewVisibility(R.id.layCat, View.VISIBLE);
                views.setImageViewResource(R.id.catImg, AppUtils.sportIconRes(cid));
                views.setTextViewText(R.id.catName, catName);
            } else {
                views.setViewVisibility(R.id.layCat, View.GONE);
            }
            try {
                // Only the live layout gets score text. The other layouts get the title and
                // message. A layout without those view ids would throw, so the catch limits the
                // damage to this step.
                if (isLiveScore) {
                    views.setTextViewText(R.id.scoreA, teamAScore);
                    views.setTextViewText(R.id.scoreB, teamBScore);
                } else {
                    views.setTextViewText(R.id.title, title);
                    views.setTextViewText(R.id.msg, msg);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            Intent intent;
            // Logged-in users go straight to the prediction screen for this fixture. Others go to
            // the splash screen, with no fixture id.
            if (App.getInstance().isLoggedIn()) {
                intent = new Intent(this, PredActivity.class);
                intent.putExtra("fixture_id", mid);
            } else {
                intent = new Intent(this, SplashActivity.class);
            }

            PreferenceStore preferenceStore = new PreferenceStore(this);

            // reuse the notification id stored for this match so updates replace the old notification
            int noti_id;
            // A stored value of 0 counts as no id yet. Example: the first push for match "77"
            // stores the clock-derived id, and every later push for "77" reads the same id back.
            if (preferenceStore.getInt(mid) != 0) {
                noti_id = preferenceStore.getInt(mid);
            } else {
                noti_id = (int) System.currentTimeMillis();
                preferenceStore.putInt(mid, noti_id);
            }

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(intent);
            // The match's notification id is the request code: each match keeps its own fixture_id.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(noti_id, PendingIntent.FLAG_UPDATE_CURRENT);


            // Everything goes to the prediction channel regardless of the channel chosen in
            // onMessageReceived. The white colour is applied together with setColorized.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.channel_prediction))
                    .setSmallIcon(R.drawable.ic_app_logo_joystick)
                    .setCustomContentView(views)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setColorized(true)
                    .setColor(0xffffffff)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The prediction channel is created with high importance on O and later. As
                // elsewhere, an existing channel keeps its first importance.
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.channel_prediction),
                        getString(R.string.channel_prediction), importance);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            Logger2.debug("POST NOTI: " + mid + " -> " + noti_id);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo_joystick));

            // Team A's load posts again when its image and colours are set, so they show even
            // when team B's callbacks or the else branch below posted first.
            if (teamAImg.length() > 0) {
                try {
                    // The "ak" value goes through AppUtils.teamImageUrl, and the resulting address
                    // is loaded.
                    String teamA = AppUtils.teamImageUrl(teamAImg);
                    Logger2.debug("loadImg: " + teamA);
                    views.setViewVisibility(R.id.teamAImg, View.GONE);
                    Glide.with(this)
                            .asBitmap()
                            .load(teamA)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    try {
                                        Logger2.debug("loadImg: onResourceReady: " + teamA);
                                        views.setViewVisibility(R.id.teamAImg, View.VISIBLE);
                                        views.setImageViewBitmap(R.id.teamAImg, resource);

                                        try {
                                            // The palette is generated synchronously from team A's
                                            // logo, and the result sets team A's two background
                                            // strips.
                                            Palette p = Palette.from(resource).generate();
                                            if (p != null) {
                                                Logger2.verbose("onGenerated() " + p.toString());
                                                // The dark vibrant colour falls back to color_black
                                                // when the logo has no such swatch.
                                                int swatchPrimary = p.getDarkVibrantColor(ContextCompat.getColor(MyFirebaseMessagingService.this, R.color.color_black));
                                                int swatchPrimaryLight = p.getVibrantColor(ContextCompat.getColor(MyFirebaseMessagingService.this, R.color.bgGrey));
                                                Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                                                Canvas c = new Canvas(b);
                                                c.drawColor(swatchPrimary);
                                                views.setImageViewBitmap(R.id.teamABg1, b);

                                                Bitmap b2 = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                                                Canvas c2 = new Canvas(b2);
                                                // The second strip uses the same colour at alpha 205
                                                // of 255 (0xCD), about 80% opaque. Example:
                                                // 0xFF1A237E becomes 0xCD1A237E.
                                                int lightColor = ColorUtils.setAlphaComponent(swatchPrimary, 205);
                                                c2.drawColor(lightColor);
                                                views.setImageViewBitmap(R.id.teamABg2, b2);


                                            }
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                        // Re-posting under the match's id replaces the shown
                                        // notification with one that includes team A's logo and
                                        // colours.
                                        notificationManager.notify(noti_id, notificationBuilder.build());


                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                    try {
                                        views.setViewVisibility(R.id.teamAImg, View.GONE);
                                        Logger2.debug("loadImg: onLoadCleared: " + teamA);
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no team A image, its view is hidden and no post happens here. The team B
                // block always leads to a post.
                views.setViewVisibility(R.id.teamAImg, View.GONE);
            }

            // Team B's load posts on success and also on failure. If team A's load fails, B's
            // callbacks or the else branch below still put the notification up.
            if (teamBImg.length() > 0) {
                try {
                    String teamB = AppUtils.teamImageUrl(teamBImg);
                    Logger2.debug("loadImg: " + teamB);
                    views.setViewVisibility(R.id.teamBImg, View.GONE);
                    Glide.with(this)
                            .asBitmap()
                            .load(teamB)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    try {
                                        // A failed team B load still posts, so the notification
                                        // appears without that logo.
                                        notificationManager.notify(noti_id, notificationBuilder.build());
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                    return false;
                                }
                            })
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    try {
                                        Logger2.debug("loadImg: onResourceReady: " + teamB);
                                        views.setViewVisibility(R.id.teamBImg, View.VISIBLE);
                                        views.setImageViewBitmap(R.id.teamBImg, resource);
                                        try {
                                            // Same colour steps as team A, applied to team B's two
                                            // strips.
                                            Palette p = Palette.from(resource).generate();
                                            if (p != null) {
                                                Logger2.verbose("onGenerated() " + p.toString());
                                                int swatchPrimary = p.getDarkVibrantColor(ContextCompat.getColor(MyFirebaseMessagingService.this, R.color.color_black));
                                                int swatchPrimaryLight = p.getVibrantColor(ContextCompat.getColor(MyFirebaseMessagingService.this, R.color.bgGrey));
                                                Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                                                Canvas c = new Canvas(b);
                                                c.drawColor(swatchPrimary);
                                                views.setImageViewBitmap(R.id.teamBBg1, b);


                                                Bitmap b2 = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                                                Canvas c2 = new Canvas(b2);
                                                int lightColor = ColorUtils.setAlphaComponent(swatchPrimary, 205);
                                                c2.drawColor(lightColor);
                                                views.setImageViewBitmap(R.id.teamBBg2, b2);
                                            }
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                        // Posted under the same match id. Whichever team load
                                        // finishes last decides what the final notification shows.
                                        notificationManager.notify(noti_id, notificationBuilder.build());
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                    try {
                                        views.setViewVisibility(R.id.teamBImg, View.GONE);
                                        Logger2.debug("loadImg: onLoadCleared: " + teamB);
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                views.setViewVisibility(R.id.teamBImg, View.GONE);
                // No team B image means an immediate post. A pending team A load then replaces it
                // when its logo arrives.
                notificationManager.notify(noti_id, notificationBuilder.build());
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Posts a standard notification with big text, an optional action button and an optional big
     * picture. A tap opens the dashboard for logged-in users and the login screen otherwise,
     * carrying the push's data as extras. With an image URL, the post waits for the load. Without
     * one, it posts at once with the logo as large icon.
     */
    private void postBasicNotification(String title, String text, String imageUrl, String actionString, String channel, Bundle bundle) {
        Intent intent;
        if (App.getInstance().isLoggedIn()) {
            intent = new Intent(this, DashBoardActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }

        // add the extras
        intent.putExtras(bundle);

        // wrap the intent with its parent stack into a pending intent
        PendingIntent pendingIntent;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(intent);
        // The post's id, as in postImageNotification, is also the request code, so each
        // notification keeps its own extras.
        int notiId = (int) System.currentTimeMillis() + new Random().nextInt(99999);
        // This pending intent is used both for the tap on the body and for the action button added
        // below.
        pendingIntent = stackBuilder.getPendingIntent(notiId, PendingIntent.FLAG_UPDATE_CURRENT);

        // BigTextStyle lets a long message expand. On success it is replaced by BigPictureStyle.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel)
                .setSmallIcon(R.drawable.ic_app_logo_joystick)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Created with high importance on O and later. A channel that already exists keeps the
        // importance it was first given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channel, channel, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // An empty label means no button. onMessageReceived passes "" for types without a label.
        if (actionString != null && !actionString.isEmpty()) {
            NotificationCompat.Action action = new NotificationCompat.Action.Builder(R.drawable.ic_app_logo_joystick,
                    actionString, pendingIntent).build();
            notificationBuilder.addAction(action);
        }

        if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(this)
                    .asBitmap()
                    .load(AppUtils.resolveServerUrl(imageUrl))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                            // On a failed load the post uses id 0 rather than notiId, so each
                            // failed-image post replaces the previous one with id 0.
                            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo_joystick));
                            notificationManager.notify(0, notificationBuilder.build());
                            return false;
                        }
                    })
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Only a non-null bitmap leads to a post. With this target, nothing
                            // else posts on the success path.
                            if (resource != null) {
                                try {
                                    // The expanded view shows the picture with the logo as the
                                    // large icon and the message as summary text.
                                    notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                                            .bigLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo_joystick))
                                            .bigPicture(resource)
                                            .setBigContentTitle(title)
                                            .setSummaryText(text));
                                    // Its own id, so successful posts stack.
                                    notificationManager.notify(notiId, notificationBuilder.build());
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } else {
            // No image: the logo is the large icon and the post goes out at once under its fresh
            // id.
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo_joystick));
            notificationManager.notify(notiId, notificationBuilder.build());
        }
    }

    /**
     * Hands the token to App.saveDeviceToken, which decides how it is kept.
     */
    private void storeToken(String token) {
        App app = App.getInstance();
        app.saveDeviceToken(token);
    }

    /**
     * Data-message path: copies the pairs, resolves the title, body, type and image, and maps the
     * type to an action label and channel. Then it routes to the match, image or basic poster. A
     * push with no data but a notification part goes to the basic poster on the main channel. A
     * push with neither posts nothing.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Every data value is copied as a string. The posting methods pass this bundle to the
        // opened activity as extras.
        Bundle bundle = new Bundle();
        try {
            for (String key : remoteMessage.getData().keySet()) {
                Logger2.verbose("key: " + key + "\tvalue: " + remoteMessage.getData().get(key));
                bundle.putString(key, remoteMessage.getData().get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Map<String, String> p = remoteMessage.getData();

        // The same pairs become a JSONObject so isNull and getString can be used. Every value is a
        // string.
        JSONObject jsonObject = new JSONObject(p);

        Logger2.debug("JSON OBJECT: " + jsonObject.toString());

        if (remoteMessage.getData().size() > 0) {
            Logger2.verbose("Message data payload: " + remoteMessage.getData());
            try {
                // Resource defaults are kept when neither the data nor the notification part gives
                // a title or body.
                String title = getResources().getString(R.string.more_cash);
                String msg = getResources().getString(R.string.notification_msg);
                String image = "";
                int id = R.string.channel_main;
                String actionText = "";
                String type = "";

                // Title priority: the data "title", then the notification part's title, then the
                // default.
                if (!jsonObject.isNull("title")) {
                    title = jsonObject.getString("title");
                } else {
                    if (remoteMessage.getNotification() != null) {
                        title = remoteMessage.getNotification().getTitle();
                    }
                }
                // If the data has no title and the notification part's title is null,
                // replaceUserName throws on null. The catch at the end then skips posting.
                title = replaceUserName(title);
                Logger2.verbose("title: " + title);

                // Body priority: "body", then "msg", then the notification part's body, then the
                // default.
                if (!jsonObject.isNull("body")) {
                    msg = jsonObject.getString("body");
                } else if (!jsonObject.isNull("msg")) {
                    msg = jsonObject.getString("msg");
                } else if (remoteMessage.getNotification() != null) {
                    msg = remoteMessage.getNotification().getBody();
                }

                Logger2.verbose("msg: " + remoteMessage.getNotification());
                msg = replaceUserName(msg);
                // type stays "" when absent, so the string switches below never see null and fall
                // to their defaults.
                if (!jsonObject.isNull("type")) {
                    type = jsonObject.getString("type");
                }

                if (!jsonObject.isNull("image")) {
                    image = jsonObject.getString("image");
                }

                // Example: "TICKET_EXP_ELP" gives 9, which leads to "Buy now" on the ticket
                // channel. Types not listed here, including all "C"-prefixed ids except
                // CPRED_MATCH and CLIVE_SCORE, stay -1. They keep channel_main and an empty label.
                int tType = -1;
                switch (type) {
                    case "TNT_ID":
                        tType = 1;
                        break;
                    case "TNT_JOIN":
                        tType = 2;
                        break;
                    case "TNT_EXP":
                        tType = 3;
                        break;
                    case "TNT_EXP_ELP":
                        tType = 4;
                        break;
                    case "TNT_RES":
                        tType = 5;
                        break;

                    case "TICKET_ID":
                        tType = 6;
                        break;
                    case "TICKET_BUY":
                        tType = 7;
                        break;
                    case "TICKET_EXP":
                        tType = 8;
                        break;
                    case "TICKET_EXP_ELP":
                        tType = 9;
                        break;
                    case "TICKET_RES":
                        tType = 10;
                        break;

                    case "RW_ID":
                        tType = 11;
                        break;

                    case "MATCH_PLAY":
                        tType = 12;
                        break;

                    case "PRED_REWARD":
                        tType = 13;
                        break;
                    case "MATCH":
                        tType = 14;
                        break;
                    case "PRED_MATCH":
                        tType = 15;
                        break;
                    case "CPRED_MATCH":
                        tType = 16;
                        break;
                    case "LIVE_SCORE":
                        tType = 17;
                        break;
                    case "CLIVE_SCORE":
                        tType = 18;
                        break;

                    case "QUIZ_ID":
                        tType = 0;
                        break;

                }


                // pick the action label and notification channel for the message type
                switch (tType) {
                    case 0:
                        actionText = "Play Quiz";
                        id = R.string.channel_quiz;
                        break;
                    case 1:
                        actionText = "Participate now";
                        id = R.string.channel_tourna;
                        break;
                    // TNT_JOIN sets only the channel. Its label stays empty, so the basic
                    // notification has no action button.
                    case 2:
                        id = R.string.channel_tourna;
                        break;
                    case 3:
                    case 4:
                        actionText = "Take me in";
                        id = R.string.channel_tourna;
                        break;
                    case 5:
                        actionText = "See result";
                        id = R.string.channel_tourna;
                        break;


                    case 6:
                        actionText = "Get this";
                        id = R.string.channel_ticket;
                        break;
                    case 7:
                        actionText = "My Store";
                        id = R.string.channel_ticket;
                        break;
                    case 8:
                    case 9:
                        actionText = "Buy now";
                        id = R.string.channel_ticket;
                        break;
                    case 10:
                        actionText = "See result";
                        id = R.string.channel_ticket;
                        break;

                    case 11:
                        actionText = "Scratch now";
                        id = R.string.channel_scratch;
                        break;
                    // 12, 13 and 14 set the label and then fall through, so all seven
                    // match-related values end on the prediction channel. 15 to 18 get no label.
                    case 12:
                    case 13:
                    case 14:
                        actionText = "Predict Now";
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        id = R.string.channel_prediction;
                        break;
                }

                Logger2.debug("actionString: " + actionText);

                // pick the notification layout for the message type
                int mType = -1;
                switch (type) {
                    case "LIVE_SCORE":
                        mType = 0;
                        break;
                    case "PRED_MATCH":
                        mType = 1;
                        break;
                    case "CLIVE_SCORE":
                        mType = 2;
                        break;
                    case "CPRED_MATCH":
                        mType = 3;
                        break;

                    case "CGAME_ID":
                        mType = 4;
                        break;

                    case "CQUIZ_ID":
                        mType = 5;
                        break;

                    case "CTNT_ID":
                        mType = 6;
                        break;

                    case "CTICKET_ID":
                        mType = 7;
                        break;


                    case "CRW_ID":
                        mType = 8;
                        break;
                }

                // 0 to 3 are the match types, 4 to 8 are the "C"-prefixed id types with custom
                // image layouts, and everything else, "MATCH" and "MATCH_PLAY" included, is a
                // basic notification.
                switch (mType) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        postMatchNotification(title, msg, type, jsonObject);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        // The image poster gets the chosen channel. For the "C"-prefixed ids this
                        // is channel_main, since the first switch does not list them.
                        postImageNotification(title, msg, image, getString(id), bundle);
                        break;
                    default:
                        postBasicNotification(title, msg, image, actionText, getString(id), bundle);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getNotification().getBody() != null) {
                String title = remoteMessage.getNotification().getTitle();
                String msg = remoteMessage.getNotification().getBody();
                Logger2.verbose("Notification Message Title " + title);
                Logger2.verbose("Notification Message Body: " + msg);
                postBasicNotification(title, msg, "", "", getString(R.string.channel_main), bundle);
            }
        }
    }

    /**
     * Called when Firebase issues a new token. It is logged at error level and then stored.
     */
    @Override
    public void onNewToken(@NotNull String token) {
        Logger2.error("Refreshed token: " + token);
        storeToken(token);
    }


}
