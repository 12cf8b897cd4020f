package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.lanrilin.realcashgames.pro.ui.music.core.model.FavMusicItem;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;
import com.lanrilin.realcashgames.pro.ui.music.core.service.PlaybackService;
import com.lanrilin.realcashgames.pro.ui.music.ui.activity.MusicMainActivity;

import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import io.realm.Realm;
import unnamed.AlbumListFragment;
import unnamed.MusicPagerFragment;
import unnamed.MusicPlaybackManager;
import unnamed.MusicPlayerDialog;

/** Music: the device's songs, played through PlaybackService, reported to the back end as play time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MediaMusicTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

    /**
     * From the dashboard's MUSIC_LIST redirect: the song list from MediaStore, a tap plays it in
     * PlaybackService (music_start), the heart stores a favourite, the sheet's stop button reports
     * the time (music_end) and stops the player; a second play is a new session, reported and
     * stopped the same way, from the dashboard's player screen after a recreate.
     */
    @Test
    public void listPlayFavouriteStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaStore store = DeviceMediaStore.install();
        File song = store.addSong(sdcard.getRoot(), "Morning", "Ana", 1, "First Light", 11);
        store.addSong(sdcard.getRoot(), "Night", "Ben", 2, "Late Hours", 12);
        AppTestSupport.signIn("listener");
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(app, DashBoardActivity.class).putExtra("type", "MUSIC_LIST")).setup().get();
        MusicMainActivity music = Robolectric.buildActivity(MusicMainActivity.class,
                AppTestSupport.waitForStarted(dash, MusicMainActivity.class)).setup().get();

        waitFor("the song list", () -> songs(music) != null && songRow(songs(music), "Night") != null);
        ServiceController<PlaybackService> service = serve(PlaybackService.class);
        songRow(songs(music), "Morning").performClick();
        assertStarted(PlaybackService.class);
        waitFor("music_start answered", () -> MusicPlaybackManager.getInstance().getServerId() != null);
        assertEquals(2, service.get().getPlayer().getMediaItemCount());

        songRow(songs(music), "Morning").findViewById(R.id.btnFav).performClick();
        assertNotNull(Realm.getDefaultInstance().where(FavMusicItem.class).equalTo("path", song.getAbsolutePath()).findFirst());

        stopFromSheet(music, service);

        // A second session: playing again reports a new start, and its stop is reported too.
        String first = MusicPlaybackManager.getInstance().getServerId();
        ((com.google.android.material.tabs.TabLayout) music.findViewById(R.id.musicTabs)).getTabAt(1).select();
        waitFor("the song list again", () -> songs(music) != null && songRow(songs(music), "Morning") != null);
        songRow(songs(music), "Morning").performClick();
        assertStarted(PlaybackService.class);
        service.startCommand(0, 2);
        waitFor("the second music_start answered", () -> MusicPlaybackManager.getInstance().getServerId() != null
                && !first.equals(MusicPlaybackManager.getInstance().getServerId()));
        // The dashboard's player screen (openPlayer), recreated as on a configuration change, keeps one sheet.
        MusicMainActivity.startWithPlayer(dash, true);
        ActivityController<MusicMainActivity> player = Robolectric.buildActivity(MusicMainActivity.class,
                AppTestSupport.waitForStarted(dash, MusicMainActivity.class)).setup();
        waitFor("the player sheet", () -> sheet(player.get()) != null);
        player.recreate();
        assertEquals(1, player.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MusicPlayerDialog).count());
        stopFromSheet(player.get(), service);
    }

    /** A song paused from the player bar stays paused when the user then seeks within it. */
    @Test
    public void pauseThenSeekStaysPaused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaStore.install().addSong(sdcard.getRoot(), "Morning", "Ana", 1, "First Light", 11);
        AppTestSupport.signIn("listener");
        // The one-second song repeats over and over, and each repeat counts as a song change: the
        // change ad, whose end resumes playback, stays away.
        AdsManagerTest.storeConfig("MUSIC_CHANGE_AD_FREQ", "1000000");
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(app, DashBoardActivity.class).putExtra("type", "MUSIC_LIST")).setup().get();
        MusicMainActivity music = Robolectric.buildActivity(MusicMainActivity.class,
                AppTestSupport.waitForStarted(dash, MusicMainActivity.class)).setup().get();
        waitFor("the song list", () -> songs(music) != null && songRow(songs(music), "Morning") != null);
        ServiceController<PlaybackService> service = serve(PlaybackService.class);
        String before = MusicPlaybackManager.getInstance().getServerId();
        songRow(songs(music), "Morning").performClick();
        waitFor("music_start answered", () -> MusicPlaybackManager.getInstance().getServerId() != null
                && !MusicPlaybackManager.getInstance().getServerId().equals(before));

        waitFor("the song playing", () -> service.get().getPlayer().isPlaying());
        music.findViewById(R.id.exo_play).performClick();
        assertFalse(service.get().getPlayer().getPlayWhenReady());
        service.get().getPlayer().seekTo(500);
        waitFor("the seek done", () -> service.get().getPlayer().getPlaybackState() == Player.STATE_READY);
        AppTestSupport.runFor(500);
        assertFalse(service.get().getPlayer().getPlayWhenReady());
        music.findViewById(R.id.exo_play).performClick();
        stopFromSheet(music, service);
        // The session id outlives the stop, and the other tests wait for their own first one.
        MusicPlaybackManager.getInstance().setServerId(null);
    }

    /** A search that matches no song empties the shown list. */
    @Test
    public void searchWithoutMatchesShowsNoSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaStore.install().addSong(sdcard.getRoot(), "Morning", "Ana", 1, "First Light", 11);
        AppTestSupport.signIn("listener");
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(app, DashBoardActivity.class).putExtra("type", "MUSIC_LIST")).setup().get();
        MusicMainActivity music = Robolectric.buildActivity(MusicMainActivity.class,
                AppTestSupport.waitForStarted(dash, MusicMainActivity.class)).setup().get();
        waitFor("the song list", () -> songs(music) != null && songRow(songs(music), "Morning") != null);
        MediaRadioTest.search(music, "Evening");
        AppTestSupport.runFor(500);
        assertEquals(0, songs(music).getChildCount());
    }

    /** Storage access denied on the top albums list: the loading bar goes and the retry button shows. */
    @Test
    public void albumsDeniedShowRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.signIn("listener");
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(app, DashBoardActivity.class).putExtra("type", "MUSIC_LIST")).setup().get();
        MusicMainActivity music = Robolectric.buildActivity(MusicMainActivity.class,
                AppTestSupport.waitForStarted(dash, MusicMainActivity.class)).setup().get();
        music.showFragment(AlbumListFragment.newInstance("by_album"));
        waitFor("the albums list", () -> music.getSupportFragmentManager().findFragmentByTag(AlbumListFragment.class.getName()) != null);
        Fragment albums = music.getSupportFragmentManager().findFragmentByTag(AlbumListFragment.class.getName());
        albums.onRequestPermissionsResult(2296, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(albums.requireView().findViewById(R.id.progressBar).isShown());
        assertTrue(albums.requireView().findViewById(R.id.btnMPerm).isShown());
    }

    /** The sheet's stop button, confirmed: music_end answered, the services stop and the bar goes. */
    static void stopFromSheet(MusicMainActivity music, ServiceController<PlaybackService> service) {
        waitFor("the player sheet", () -> sheet(music) != null && sheet(music).getDialog() != null
                && sheet(music).getDialog().findViewById(R.id.stopButton).isShown());
        sheet(music).getDialog().findViewById(R.id.stopButton).performClick();
        waitFor("the stop confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the player stopped", () -> !music.findViewById(R.id.playerLayout).isShown() 
                && ReflectionHelpers.getField(service.get(), "player") == null);
    }

    static MusicPlayerDialog sheet(MusicMainActivity music) {
        for (Fragment f : music.getSupportFragmentManager().getFragments())
            if (f instanceof MusicPlayerDialog)
                return (MusicPlayerDialog) f;
        return null;
    }

    /** The view of the pager's page on screen. */
    static View page(MusicMainActivity music) {
        MusicPagerFragment pager = (MusicPagerFragment) music.getSupportFragmentManager().findFragmentByTag(MusicPagerFragment.class.getName());
        Fragment page = pager == null ? null : pager.getCurrentFragment();
        return page == null ? null : page.getView();
    }

    static RecyclerView songs(MusicMainActivity music) {
        return page(music) == null ? null : page(music).findViewById(R.id.recyclerView);
    }

    /** The shown row of the song with this title (rows between may be ads). */
    static View songRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter())
                    .getData().get(list.getChildAdapterPosition(list.getChildAt(i)));
            if (item instanceof MusicItem && title.equals(((MusicItem) item).getTitle()))
                return list.getChildAt(i);
        }
        return null;
    }

    /**
     * The service as the system runs it for the app: created and handed its start command (the
     * app's intent carries no extras, so it is the same one), and binding to it hands out its
     * binder. Robolectric delivers the binding within the app's own call, so the service is
     * brought up before the app asks; {@link #assertStarted} checks that the app did ask.
     */
    static <S extends Service> ServiceController<S> serve(Class<S> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        ServiceController<S> controller = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                controller.get().onBind(intent));
        return controller;
    }

    /** The app has started this service (others it started are passed over). */
    static void assertStarted(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        boolean[] started = new boolean[1];
        waitFor(type.getSimpleName() + " to be started", () -> {
            for (Intent i; !started[0] && (i = shadowOf(app).getNextStartedService()) != null; )
                started[0] = type.getName().equals(i.getComponent().getClassName());
            return started[0];
        });
    }
}
