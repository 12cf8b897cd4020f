/*
 * Registers one high-importance notification channel for each string resource in CHANNELS. Each
 * resource's text serves as both the channel ID and its visible name.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.lanrilin.realcashgames.pro.R;

/**
 * Creates the notification channels that pushes are posted to (Android 8.0 and later).
 */
public class NotificationChannelHelper {

    /**
     * The text of each resource is the channel ID, so notifications must be posted with exactly
     * these strings.
     */
    private static final int[] CHANNELS = {R.string.channel_main, R.string.channel_quiz,
            R.string.channel_tourna, R.string.channel_ticket, R.string.channel_scratch,
            R.string.channel_prediction};

    /**
     * NotificationChannel exists only from Android 8.0, so callers must check the SDK level before
     * calling.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createChannels(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        for (int channel : CHANNELS) {
            String name = context.getString(channel);
            // Creating a channel with an ID that already exists does not add a second channel.
            manager.createNotificationChannel(
                    new NotificationChannel(name, name, NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
