package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's media session extension (extension-mediasession, not served): publishes
 * the windows around the player's current one to the session as its queue, each described by
 * getMediaDescription, and moves the player between windows for the queue commands.
 */
public abstract class TimelineQueueNavigator {

    /** How many windows around the current one the published queue holds. */
    private static final int QUEUE_SIZE = 10;

    private final MediaSessionCompat mediaSession;

    public TimelineQueueNavigator(@NonNull MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    /**
     * Describes the window at windowIndex for the session's queue and metadata.
     */
    @NonNull
    public abstract MediaDescriptionCompat getMediaDescription(@NonNull Player player, int windowIndex);

    void publishQueue(Player player) {
        Timeline timeline = player.getCurrentTimeline();
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        int count = timeline.getWindowCount();
        int first = Math.max(0, Math.min(player.getCurrentWindowIndex() - QUEUE_SIZE / 2, count - QUEUE_SIZE));
        for (int i = first; i < Math.min(count, first + QUEUE_SIZE); i++) {
            MediaDescriptionCompat description = getMediaDescription(player, i);
            if (description != null) {
                queue.add(new MediaSessionCompat.QueueItem(description, i));
            }
        }
        mediaSession.setQueue(queue);
    }

    void onSkipToNext(Player player) {
        if (player.hasNext()) {
            player.next();
        }
    }

    void onSkipToPrevious(Player player) {
        if (player.hasPrevious()) {
            player.previous();
        } else {
            player.seekTo(0);
        }
    }

    void onSkipToQueueItem(Player player, long id) {
        int windowIndex = (int) id;
        if (windowIndex >= 0 && windowIndex < player.getCurrentTimeline().getWindowCount()) {
            player.seekTo(windowIndex, C.TIME_UNSET);
        }
    }
}
