package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.lanrilin.realcashgames.pro.core.fcm.MyFirebaseMessagingService;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** A data push, delivered to the messaging service as the push system delivers it, becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class StartPushTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void quizPushBecomesQuizNotificationOpeningTheDashboard() {
        AppTestSupport.signIn("pusher");
        App app = App.getInstance();
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, MyFirebaseMessagingService.class)
                .putExtra("from", "sender").putExtra("type", "QUIZ_ID").putExtra("id", "3")
                .putExtra("title", "{{USER}}, a new quiz").putExtra("body", "Play it now");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        waitFor("the notification", () -> notifications.getAllNotifications().size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.channel_quiz), notification.getChannelId());
        assertEquals("pusher, a new quiz", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Play Quiz", notification.actions[0].title.toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntents()[0];
        assertEquals(DashBoardActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("QUIZ_ID", tap.getStringExtra("type"));
        assertEquals("3", tap.getStringExtra("id"));
    }
}
