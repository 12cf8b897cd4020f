package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;
import com.lanrilin.realcashgames.pro.ui.music.core.model.RadioCat;
import com.lanrilin.realcashgames.pro.ui.music.core.service.RadioService;
import com.lanrilin.realcashgames.pro.ui.music.ui.activity.MusicMainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import unnamed.MusicPlaybackManager;

/** Radio: opened from the dashboard's MUSIC_RADIO redirect. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MediaRadioTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /**
     * Categories ("All" first) and stations from the back end; a category narrows the stations,
     * and a search then looks through that category's stations only; a tap plays the station in
     * RadioService (the stand-in serves a tone) to its end; a station whose stream is a page, not
     * audio, fails and the error dialog shows; its OK keeps the session.
     */
    @Test
    public void categoriesStationsPlay() {
        AppTestSupport.signIn("tuner");
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class).putExtra("type", "MUSIC_RADIO")).setup().get();
        MusicMainActivity music = Robolectric.buildActivity(MusicMainActivity.class,
                AppTestSupport.waitForStarted(dash, MusicMainActivity.class)).setup().get();

        waitFor("categories and stations", () -> count(list(music, R.id.categoryList)) == 3 && stations(music).size() == 3);
        assertEquals("-1", ((RadioCat) data(list(music, R.id.categoryList)).getData().get(0)).getId());
        // A search on "All" first, so that the one after the category change finds a filter in place.
        search(music, "Pop");
        waitFor("the Pop search", () -> stations(music).size() == 1);
        search(music, null);
        waitFor("all stations again", () -> stations(music).size() == 3);
        list(music, R.id.categoryList).findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor("the News stations", () -> stations(music).size() == 1);
        search(music, "Pop");
        waitFor("no News station found for Pop", () -> stations(music).isEmpty());
        search(music, null);
        waitFor("the News stations again", () -> stations(music).size() == 1);
        MusicItem station = stations(music).get(0);
        assertEquals("World News", station.getTitle());

        ServiceController<RadioService> service = MediaMusicTest.serve(RadioService.class);
        waitFor("the station's row", () -> MediaMusicTest.songRow(list(music, R.id.radioList), "World News") != null);
        MediaMusicTest.songRow(list(music, R.id.radioList), "World News").performClick();
        MediaMusicTest.assertStarted(RadioService.class);
        waitFor("the radio bound", () -> MusicPlaybackManager.getInstance().radioBound);
        assertEquals(station.getPath(), MusicPlaybackManager.getInstance().getCurrentStream().getPath());
        waitFor("the stream in the player", () -> service.get().getPlayer().getCurrentMediaItem() != null
                && station.getPath().equals(service.get().getPlayer().getCurrentMediaItem().playbackProperties.uri.toString()));
        SimpleExoPlayer player = service.get().getPlayer();
        waitFor("the station played to its end", () -> player.getPlaybackState() == Player.STATE_ENDED
                && player.getAudioDecoderCounters() != null && player.getAudioDecoderCounters().renderedOutputBufferCount > 0);

        MediaMusicTest.sheet(music).getDialog().onBackPressed(); // the sheet closed, the list is in reach
        list(music, R.id.categoryList).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("the Pop stations", () -> MediaMusicTest.songRow(list(music, R.id.radioList), "Chart Classics") != null);
        MediaMusicTest.songRow(list(music, R.id.radioList), "Chart Classics").performClick();
        waitFor("the stream's error dialog", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle) != null);
        // OK only pauses the timing: the session and its seconds stay for the next Stop to report.
        long played = MusicPlaybackManager.getInstance().getElapsedSeconds();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MusicPlaybackManager.getInstance().apiCalled);
        assertEquals(played, MusicPlaybackManager.getInstance().getElapsedSeconds());
    }

    /**
     * The Stop in a playing station's notification (as the user taps it, its intent delivered to
     * the service) pauses the station and takes the notification away; it is not posted again.
     */
    @Test
    public void notificationStopRemovesIt() throws InterruptedException {
        AppTestSupport.signIn("stopper");
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class).putExtra("type", "MUSIC_RADIO")).setup().get();
        MusicMainActivity music = Robolectric.buildActivity(MusicMainActivity.class,
                AppTestSupport.waitForStarted(dash, MusicMainActivity.class)).setup().get();
        ServiceController<RadioService> service = MediaMusicTest.serve(RadioService.class);
        waitFor("the station's row", () -> list(music, R.id.radioList) != null
                && MediaMusicTest.songRow(list(music, R.id.radioList), "World News") != null);
        MediaMusicTest.songRow(list(music, R.id.radioList), "World News").performClick();
        MediaMusicTest.assertStarted(RadioService.class);
        SimpleExoPlayer player = service.get().getPlayer();
        // The stand-in's tone plays out at once, its start and its end a few main-looper tasks
        // apart: the tasks run one at a time until it plays.
        for (long end = System.currentTimeMillis() + 20_000; !(player.getPlaybackState() == Player.STATE_READY && player.isPlaying()); ) {
            assertTrue("did not happen within 20 s: the station playing", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The playing notification's first action is Stop.
        Notification.Action stop = shadowOf(notifications).getNotification(RadioService.NOTIFICATION_ID).actions[0];
        service.withIntent(shadowOf(stop.actionIntent).getSavedIntent()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.getPlayWhenReady());
        assertNull(shadowOf(notifications).getNotification(RadioService.NOTIFICATION_ID));
    }

    /** A query deleted back to empty, with the search box still open, shows every station again. */
    @Test
    public void emptiedSearchShowsAllStations() {
        AppTestSupport.signIn("seeker");
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class).putExtra("type", "MUSIC_RADIO")).setup().get();
        MusicMainActivity music = Robolectric.buildActivity(MusicMainActivity.class,
                AppTestSupport.waitForStarted(dash, MusicMainActivity.class)).setup().get();
        waitFor("the stations", () -> stations(music).size() == 3);
        search(music, "Pop");
        waitFor("the Pop search", () -> stations(music).size() == 1);
        ((SearchView) MediaMusicTest.page(music).findViewById(R.id.searchView)).setQuery("", false);
        waitFor("all stations again", () -> stations(music).size() == 3);
    }

    /** Types the query into the page's search box; null clears the box and closes it. */
    static void search(MusicMainActivity music, String query) {
        SearchView search = MediaMusicTest.page(music).findViewById(R.id.searchView);
        search.setIconified(false);
        search.setQuery(query == null ? "" : query, false);
        search.setIconified(query == null);
    }

    static RecyclerView list(MusicMainActivity music, int id) {
        View page = MediaMusicTest.page(music);
        return page == null ? null : page.findViewById(id);
    }

    /** The stations the radio page holds (ad rows left out). */
    @SuppressWarnings("unchecked")
    static java.util.List<MusicItem> stations(MusicMainActivity music) {
        Object page = ((unnamed.MusicPagerFragment) music.getSupportFragmentManager()
                .findFragmentByTag(unnamed.MusicPagerFragment.class.getName())).getCurrentFragment();
        Object adapter = page == null ? null : ReflectionHelpers.getField(page, "musicAdapter");
        java.util.List<MusicItem> stations = new java.util.ArrayList<>();
        if (adapter != null)
            for (MusicItem item : ((BaseQuickAdapter<MusicItem, ?>) adapter).getData())
                if (item.getItemType() != 2)
                    stations.add(item);
        return stations;
    }

    static BaseQuickAdapter<?, ?> data(RecyclerView list) {
        RecyclerView.Adapter<?> a = list.getAdapter();
        return a instanceof BaseQuickAdapter ? (BaseQuickAdapter<?, ?>) a : null;
    }

    static int count(RecyclerView list) {
        return list == null || data(list) == null ? -1 : data(list).getData().size();
    }
}
