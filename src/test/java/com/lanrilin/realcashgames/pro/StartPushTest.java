/*
 * Checks that data pushes handed to MyFirebaseMessagingService end up as posted notifications,
 * read back through Robolectric's shadow of NotificationManager. The test signs a user in, sends
 * two pushes of different types through push(), and waits until each notification is posted. It
 * then fires the first notification's content intent and reads the started activity from the
 * application's shadow.
 */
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

/** Data pushes, delivered to the messaging service as the push system delivers them, become notifications. */
@RunWith(RobolectricTestRunner.class)
public class StartPushTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void eachPushBecomesANotificationOpeningTheDashboardOnItsOwnMessage() throws Exception {
        AppTestSupport.signIn("pusher");
        App app = App.getInstance();
        // The title carries the {{USER}} placeholder, which the assertions below expect replaced
        // by the signed-in name, giving "pusher, a new quiz".
        push("QUIZ_ID", "3", "{{USER}}, a new quiz");

        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // The count is polled until exactly one notification exists, so get(0) below is this
        // push's notification.
        waitFor("the notification", () -> notifications.getAllNotifications().size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.channel_quiz), notification.getChannelId());
        assertEquals("pusher, a new quiz", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Play Quiz", notification.actions[0].title.toString());

        // A newer push of another type leaves the older notification's tap on its own message.
        push("TICKET_ID", "5", "A new ticket");
        waitFor("the second notification", () -> notifications.getAllNotifications().size() == 2);
        // The older PendingIntent is sent only after the second push is posted, so the assertions
        // show the second push did not change its extras: the tap must still carry QUIZ_ID and 3.
        notification.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("QUIZ_ID", tap.getStringExtra("type"));
        assertEquals("3", tap.getStringExtra("id"));
    }

    /** A data push, delivered to the messaging service as the push system delivers it. */
    private static void push(String type, String id, String title) {
        // The intent mimics a delivered message: the MESSAGING_EVENT action, a from sender, and
        // the data fields as flat string extras.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(App.getInstance(), MyFirebaseMessagingService.class)
                .putExtra("from", "sender").putExtra("type", type).putExtra("id", id)
                .putExtra("title", title).putExtra("body", "Play it now");
        // startCommand(0, 1) passes no flags and start id 1, so the service handles the intent
        // through its normal start path.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
    }
}
