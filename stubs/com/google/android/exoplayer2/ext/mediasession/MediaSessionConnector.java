/*
 * Connects one player to a media session: session transport commands go to the player, and each
 * player event republishes the playback state, with the queue and metadata republished when the
 * timeline or current item changes. Unlike ExoPlayer's connector, this stub offers only play,
 * pause, stop, seek and the queue-navigator skips, with no fast-forward, rewind, rating or custom
 * actions, and its metadata comes only from the navigator's description of the current window.
 */
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

/**
 * Stand-in for ExoPlayer's media session extension (extension-mediasession, not served): connects
 * one player to a MediaSessionCompat. The session's transport controls drive the player, and the
 * player's state, current item and queue are published to the session as they change.
 */
public final class MediaSessionConnector {

    private final MediaSessionCompat mediaSession;
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onEvents(@NonNull Player player, @NonNull Player.Events events) {
            if (events.contains(Player.EVENT_TIMELINE_CHANGED) && queueNavigator != null) {
                queueNavigator.publishQueue(player);
            }
            if (events.containsAny(Player.EVENT_TIMELINE_CHANGED, Player.EVENT_MEDIA_ITEM_TRANSITION)) {
                publishMetadata();
            }
            publishState();
        }
    };
    @Nullable
    private Player player;
    @Nullable
    private TimelineQueueNavigator queueNavigator;

    public MediaSessionConnector(@NonNull MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    /**
     * The navigator describes the player's windows to the session and handles the queue commands.
     */
    public void setQueueNavigator(@Nullable TimelineQueueNavigator queueNavigator) {
        this.queueNavigator = queueNavigator;
        if (player != null && queueNavigator != null) {
            queueNavigator.publishQueue(player);
        }
    }

    /**
     * Connects the player, or with null disconnects the current one and stops taking commands.
     */
    public void setPlayer(@Nullable Player player) {
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        if (player == null) {
            mediaSession.setCallback(null);
            return;
        }
        player.addListener(playerListener);
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                if (MediaSessionConnector.this.player != null) {
                    MediaSessionConnector.this.player.play();
                }
            }

            @Override
            public void onPause() {
                if (MediaSessionConnector.this.player != null) {
                    MediaSessionConnector.this.player.pause();
                }
            }

            @Override
            public void onStop() {
                if (MediaSessionConnector.this.player != null) {
                    MediaSessionConnector.this.player.stop();
                }
            }

            @Override
            public void onSeekTo(long positionMs) {
                if (MediaSessionConnector.this.player != null) {
                    MediaSessionConnector.this.player.seekTo(positionMs);
                }
            }

            @Override
            public void onSkipToNext() {
                if (MediaSessionConnector.this.player != null && queueNavigator != null) {
                    queueNavigator.onSkipToNext(MediaSessionConnector.this.player);
                }
            }

            @Override
            public void onSkipToPrevious() {
                if (MediaSessionConnector.this.player != null && queueNavigator != null) {
                    queueNavigator.onSkipToPrevious(MediaSessionConnector.this.player);
                }
            }

            @Override
            public void onSkipToQueueItem(long id) {
                if (MediaSessionConnector.this.player != null && queueNavigator != null) {
                    queueNavigator.onSkipToQueueItem(MediaSessionConnector.this.player, id);
                }
            }
        });
        if (queueNavigator != null) {
            queueNavigator.publishQueue(player);
        }
        publishMetadata();
        publishState();
    }

    private void publishState() {
        Player player = this.player;
        if (player == null) {
            return;
        }
        int state;
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                state = player.getPlayWhenReady() ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
                break;
            case Player.STATE_READY:
                state = player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
                break;
            case Player.STATE_ENDED:
                state = PlaybackStateCompat.STATE_STOPPED;
                break;
            default:
                state = PlaybackStateCompat.STATE_NONE;
                break;
        }
        long actions = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO;
        if (queueNavigator != null) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    | PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM;
        }
        float speed = state == PlaybackStateCompat.STATE_PLAYING ? player.getPlaybackParameters().speed : 0f;
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(actions)
                .setActiveQueueItemId(player.getCurrentWindowIndex())
                .setState(state, player.getCurrentPosition(), speed)
                .build());
    }

    /**
     * The current window's description, as described by the navigator, becomes the session's
     * metadata.
     */
    private void publishMetadata() {
        Player player = this.player;
        if (player == null) {
            return;
        }
        Timeline timeline = player.getCurrentTimeline();
        if (queueNavigator != null && !timeline.isEmpty()) {
            MediaDescriptionCompat description = queueNavigator.getMediaDescription(player, player.getCurrentWindowIndex());
            if (description != null) {
                MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder();
                if (description.getMediaId() != null) {
                    metadata.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, description.getMediaId());
                }
                if (description.getTitle() != null) {
                    metadata.putString(MediaMetadataCompat.METADATA_KEY_TITLE, description.getTitle().toString());
                    metadata.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, description.getTitle().toString());
                }
                if (description.getDescription() != null) {
                    metadata.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, description.getDescription().toString());
                }
                if (description.getIconBitmap() != null) {
                    metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, description.getIconBitmap());
                }
                mediaSession.setMetadata(metadata.build());
            }
        }
    }
}
