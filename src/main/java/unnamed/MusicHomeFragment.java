/*
 * Shows the music home screen: a horizontal row of recently played tracks read from Realm, and two
 * horizontal rows of albums and artists queried from the media store. The recent row reloads
 * whenever the default Realm changes, through a listener that onViewCreated registers and
 * onDestroyView removes. The album and artist rows load on each resume once read-storage
 * permission is held, or right after it is granted. A click opens a list fragment through the
 * host's MusicPlayerListener, jumps to the favourites page of a parent pager, or starts playback.
 * When the playback service is not bound, the click is first marked pending and the service is
 * started.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.music.core.model.Album;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;
import com.lanrilin.realcashgames.pro.ui.music.core.model.RecentMusicItem;
import com.facebook.ads.NativeAd;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicHomeFragment extends Fragment implements View.OnClickListener, OnItemClickListener {
    /**
     * Items per ad slot. It is used only for the logged noAdReq value: with float division, 10
     * albums give 10 / 15 = 0.67, which Math.round turns into 1.
     */
    public static float adInterval = 15;
    private FragmentMusicHomeBinding binding;
    private Activity activity;
    private MusicAdapter recentAdapter;
    private AlbumAdapter artistAdapter;
    private AlbumAdapter albumAdapter;
    private MusicPlayerListener listener;
    /**
     * The limit passed to both media store queries each time the album and artist rows load.
     */
    private final int maxFiles = 10;
    /**
     * Set when a recent track is clicked while the playback service is not yet bound, and cleared
     * by startPlayback. loadListToPlayer2 reads it to start the waiting track once the list
     * reaches the player.
     */
    private boolean pendingPlayback = false;
    /**
     * The default Realm instance, held from onViewCreated to onDestroyView so the change listener
     * stays registered.
     */
    private Realm realm;
    /**
     * Kept in a field so the same listener object is passed to addChangeListener and to
     * removeChangeListener. A new method reference made at removal time would not match the
     * registered one.
     */
    private final RealmChangeListener<Realm> realmListener = this::onRealmChanged;

    public MusicHomeFragment() {
        //required public empty constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the fragment's own layout inflater and no parent, so the container
        // argument is not used.
        binding = FragmentMusicHomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each row scrolls horizontally. albumList shows artistAdapter, which showArtistList fills
        // with album query results. artistList shows albumAdapter, which is filled from the artist
        // query.
        binding.recentList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // activity was set in onAttach, which runs before this method.
        recentAdapter = new MusicAdapter(activity, R.layout.music_list_item_fav);
        binding.recentList.setAdapter(recentAdapter);
        recentAdapter.setOnItemClickListener(this);

        binding.albumList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        artistAdapter = new AlbumAdapter(activity, R.layout.music_album_item_grid);
        binding.albumList.setAdapter(artistAdapter);
        artistAdapter.setOnItemClickListener(this);

        binding.artistList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new AlbumAdapter(activity, R.layout.music_album_item_grid);
        binding.artistList.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(this);
        // Both titles stay hidden until showArtistList or showAlbumList receives a non-empty
        // result.
        binding.albumTitle.setVisibility(View.GONE);
        binding.artistTitle.setVisibility(View.GONE);

        loadRecentFiles();

        binding.albumMore.setOnClickListener(this);
        binding.artistMore.setOnClickListener(this);
        binding.recentMore.setOnClickListener(this);

        // From here on, every committed change to the default Realm calls onRealmChanged, which
        // rebuilds the recent row.
        realm = Realm.getDefaultInstance();
        realm.addChangeListener(realmListener);

        loadNativeAd();
    }

    /**
     * Rebuilds the recent row from scratch. It clears the row and puts a type 3 item first, which
     * onItemClick treats as the way to favourites. It then appends every stored RecentMusicItem in
     * reverse order, so stored A, B, C shows as tile, C, B, A. The hiding branch runs only when
     * recentAdapter is null.
     */
    private void loadRecentFiles() {
        Logger2.debug("GetRecentFiles()");
        // The Realm listener can fire after the view is gone, and then there is nothing to fill.
        if (!(isAdded() && binding != null)) {
            return;
        }
        if (recentAdapter != null) {
            recentAdapter.getData().clear();
            recentAdapter.addData(0, new MusicItem(3));
            List<MusicItem> recentItems = new ArrayList<>();
            // A separate short-lived instance, closed in finally even if a conversion throws. Each
            // result is converted to a MusicItem before the instance closes.
            Realm recentRealm = Realm.getDefaultInstance();
            try {
                RealmResults<RecentMusicItem> recentFiles = recentRealm.where(RecentMusicItem.class).findAll();
                for (RecentMusicItem item : recentFiles) {
                    recentItems.add(item.toMusicItem());
                }
            } finally {
                recentRealm.close();
            }

            if (recentItems.size() > 0) {
                // Reverse
                Collections.reverse(recentItems);
            }
            recentAdapter.addData(recentItems);
            binding.recentList.setVisibility(View.VISIBLE);
            binding.recentTitle.setVisibility(View.VISIBLE);
        } else {
            Logger2.debug("Music File not found.");
            binding.recentList.setVisibility(View.GONE);
            binding.recentTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Called from each onResume. Without permission it asks for it with request code 2296, and the
     * rows load later in onRequestPermissionsResult. With permission the rows load at once. Any
     * failure, including one from the queries, is only printed.
     */
    private void checkStoragePermission() {
        Logger2.debug("checkForStoragePermission()");
        try {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2296);
            } else {
                try {
                    if (!(isAdded() && binding != null)) {
                        return;
                    }
                    Logger2.debug("getAllMp3File()");
                    // Album results go to showArtistList and artist results go to showAlbumList,
                    // matching the adapter pairing set up in onViewCreated.
                    showArtistList(MediaStoreHelper.queryAlbums(maxFiles));
                    showAlbumList(MediaStoreHelper.queryArtists(maxFiles));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when either bound flag is false. It shows a loading title, stops the radio
     * service, turns repeat on, and then starts the playback service tagged with this class name.
     * It does nothing if the fragment is detached or has no listener.
     */
    private void connectPlayerService() {
        Logger2.debug("mBound: " + MusicPlaybackManager.getInstance().serviceBound + "\t isPlayerService: " + MusicPlaybackManager.getInstance().playbackBound);
        if (!(isAdded() && activity != null && listener != null)) {
            return;
        }
        if (!MusicPlaybackManager.getInstance().serviceBound || !MusicPlaybackManager.getInstance().playbackBound) {
            Logger2.debug("SERVICE NOT CONNECTED");
            listener.setTitle2(getString(R.string.music_load_service));
            MusicPlaybackManager.getInstance().stopRadioService(activity.getApplicationContext());

            listener.setRepeat(true);

            MusicPlaybackManager.getInstance().startPlaybackService2(activity.getApplicationContext(), getClass().getName());
        }
    }

    /**
     * The container starts hidden and both callbacks are empty, so showing the ad is left to
     * AdManager. Exceptions are caught so that a failed ad cannot break view setup.
     */
    private void loadNativeAd() {
        try {
            binding.adContainer.setVisibility(View.GONE);
            new AdManager().loadSingleNativeAd2(activity, "native_music_home", binding.adContainer, new AdManager.CustomNativeAdCallback() {
                @Override
                public void onCustomNativeAdLoaded(NativeAd nativeAd) {
                }

                @Override
                public void onAdLoaded() {
                }
            }, true, R.layout.native_ad_mp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The changed Realm argument is ignored, and the recent row is read again through a new
     * instance.
     */
    private void onRealmChanged(Realm realm) {
        Logger2.debug("addChangeListener()");
        loadRecentFiles();
    }

    /**
     * A non-empty result replaces the content of albumList and shows both the row and its title. A
     * null or empty result, or a missing adapter, hides both. The method returns early when the
     * view is gone.
     */
    private void showArtistList(List<Album> tempList) {
        if (!(isAdded() && binding != null)) {
            return;
        }
        if (tempList != null && tempList.size() > 0 && artistAdapter != null) {
            binding.albumList.setVisibility(View.VISIBLE);
            binding.albumTitle.setVisibility(View.VISIBLE);
            artistAdapter.getData().clear();
            artistAdapter.addData(tempList);
            artistAdapter.setOnItemClickListener(this);
            int noAdReq = Math.round(tempList.size() / adInterval);
            Logger2.debug("size: " + tempList.size() + "\tnoAdReq: " + noAdReq);
        } else {
            Logger2.debug("Music File not found.");
            binding.albumTitle.setVisibility(View.GONE);
            binding.albumList.setVisibility(View.GONE);
        }
    }

    /**
     * Works the same as showArtistList, but on artistList and its title.
     */
    private void showAlbumList(List<Album> tempList) {
        if (!(isAdded() && binding != null)) {
            return;
        }
        if (tempList != null && tempList.size() > 0 && albumAdapter != null) {
            binding.artistList.setVisibility(View.VISIBLE);
            binding.artistTitle.setVisibility(View.VISIBLE);
            albumAdapter.getData().clear();
            albumAdapter.addData(tempList);
            albumAdapter.setOnItemClickListener(this);
            int noAdReq = Math.round(tempList.size() / adInterval);
            Logger2.debug("size: " + tempList.size() + "\tnoAdReq: " + noAdReq);
        } else {
            Logger2.debug("Music File not found.");
            binding.artistList.setVisibility(View.GONE);
            binding.artistTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Album rows: an item of type 2 is ignored, and any other item opens MusicListFragment in
     * by_album or by_artist mode. Recent row: type 2 is ignored, type 3 goes to the favourites
     * page, and any other track becomes the current song and plays now or once the service
     * connects. Clicks outside the recent row end in the Ad clicked log. Any exception, such as
     * one from a bad position, is printed and the click is dropped.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        try {
            if (adapter instanceof AlbumAdapter) {
                // isArtist decides which adapter the item is then read from, at the same position.
                if (((Album) adapter.getData().get(position)).isArtist()) {
                    //by artist
                    if (((Album) albumAdapter.getData().get(position)).getItemType() != 2) {
                        Album tempAlbum = (Album) albumAdapter.getData().get(position);
                        Logger2.debug("Artist clicked: " + tempAlbum.toString());
                        if (listener != null) {
                            listener.showFragment(MusicListFragment.newInstance("by_artist", tempAlbum));
                        }
                    } else {
                        Logger2.debug("Ad clicked or clicked item is album");
                    }
                } else {
                    //by album
                    if (((Album) artistAdapter.getData().get(position)).getItemType() != 2) {
                        Album tempAlbum = (Album) artistAdapter.getData().get(position);
                        Logger2.debug("Album clicked: " + tempAlbum.toString());
                        if (listener != null) {
                            listener.showFragment(MusicListFragment.newInstance("by_album", tempAlbum));
                        }
                    } else {
                        Logger2.debug("Ad clicked or clicked item is album");
                    }
                }
            }

            if (adapter instanceof MusicAdapter && ((MusicItem) recentAdapter.getData().get(position)).getItemType() != 2) {
                MusicItem item = (MusicItem) recentAdapter.getData().get(position);
                if (item.getItemType() == 3) {
                    Logger2.debug("GO TO FAV");

                    boolean isNotFavPresent = false;
                    // The bitwise & evaluates both sides, and together they require a parent that
                    // is a MusicPagerFragment.
                    if (getParentFragment() != null) {
                        isNotFavPresent = true;
                    }
                    if (getParentFragment() instanceof MusicPagerFragment & isNotFavPresent) {
                        ((MusicPagerFragment) getParentFragment()).navigateTo(MusicPagerFragment.FRAGMENT_FAV);
                    }
                } else {
                    // Set before either branch, so the current song is known whether playback
                    // starts now or after the service binds.
                    MusicPlaybackManager.getInstance().setCurrentSong(item);
                    if (listener != null) {
                        Logger2.debug("mBound: " + MusicPlaybackManager.getInstance().serviceBound + "\t isPlayerService: " + MusicPlaybackManager.getInstance().playbackBound);
                        if (MusicPlaybackManager.getInstance().serviceBound && MusicPlaybackManager.getInstance().playbackBound) {
                            loadListToPlayer2(item);
                            startPlayback(item);
                        } else {
                            // Marks the click so that loadListToPlayer2 can start it once the
                            // service connects. The list source becomes by_fav with no album.
                            pendingPlayback = true;
                            MusicPlaybackManager.getInstance().setListSource("by_fav", null);
                            connectPlayerService();
                        }
                    }
                    // Highlights the clicked track even when there is no listener.
                    recentAdapter.setSelectedPosition(position);
                    recentAdapter.notifyDataSetChanged();
                }
            } else {
                Logger2.debug("Ad clicked");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the pending flag first. It then passes the item to the listener with true and calls
     * stopMusic, in that order. A null item or listener skips both calls.
     */
    private void startPlayback(MusicItem clickedItem) {
        pendingPlayback = false;
        Logger2.debug("clickedItem: " + clickedItem);
        if (clickedItem != null && listener != null) {
            listener.updateItem(clickedItem, true);
            listener.stopMusic();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        listener = (MusicPlayerListener) context;
    }

    /**
     * Each More button opens the full list for its row. The album and artist buttons open
     * AlbumListFragment in the matching mode, and the recent button opens MusicListFragment with
     * no album.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.albumMore) {
            if (listener != null) {
                listener.showFragment(AlbumListFragment.newInstance("by_album"));
            }
        } else if (v == binding.artistMore) {
            if (listener != null) {
                listener.showFragment(AlbumListFragment.newInstance("by_artist"));
            }
        } else if (v == binding.recentMore) {
            if (listener != null) {
                listener.showFragment(MusicListFragment.newInstance("by_recent", null));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 2296, sent by checkStoragePermission, is handled here. An empty result
        // array, as when the request is cancelled, counts as a denial and shows the toast.
        if (requestCode == 2296) {
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                try {
                    if (!(isAdded() && binding != null)) {
                        return;
                    }
                    Logger2.debug("getAllMp3File()");
                    showArtistList(MediaStoreHelper.queryAlbums(maxFiles));
                    showAlbumList(MediaStoreHelper.queryArtists(maxFiles));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(activity, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking on every resume reloads the album and artist rows each time the screen returns,
        // and picks up a permission granted in system settings.
        checkStoragePermission();
    }

    /**
     * Sends the recent row to the player without the favourites tile and ad items, so row data of
     * type 3, A, B becomes A, B, with musicItem as the chosen track. If a click was waiting for
     * the service, playback starts here.
     */
    public void loadListToPlayer2(MusicItem musicItem) {
        Logger2.debug("loadListToPlayer(): " + musicItem);
        if (!(isAdded() && binding != null && recentAdapter != null)) {
            return;
        }
        ArrayList<MusicItem> musicItems = new ArrayList<>();
        for (MusicItem item : recentAdapter.getData()) {
            if (item.getItemType() != 2 && item.getItemType() != 3) {
                musicItems.add(item);
            }
        }

        MusicPlaybackManager.getInstance().loadMusicListInPlayer2(getContext(), musicItems, musicItem);
        Logger2.debug("isMediaClickPending: " + pendingPlayback);
        if (pendingPlayback) {
            startPlayback(musicItem);
        }
    }

    public void showIntro() {
        Logger2.debug("ShowIntro()");
        // Position 0 is the type 3 favourites tile. Its cover view is null when that item is not
        // laid out, and then no intro is shown.
        View view = recentAdapter.getViewByPosition(0, R.id.cover);
        if (view != null) {
            if (!App.getInstance().isSkipAppIntro()) {
                IntroDialog.create(activity, view, getString(R.string.intro_music_fav_t), getString(R.string.intro_music_fav), "rvFav", null).show();
            }
        } else {
            Logger2.debug("ShowIntro() view is null");
        }
    }

    /**
     * Detaches the adapters so the lists release them. It drops the binding only when
     * isBindingEnabled is on. It unregisters the Realm listener before closing the instance.
     */
    @Override
    public void onDestroyView() {
        Logger2.debug("onDestroyView()");
        try {
            binding.recentList.setAdapter(null);
            binding.albumList.setAdapter(null);
            binding.artistList.setAdapter(null);
            if (recentAdapter != null) {
                recentAdapter.setOnItemClickListener(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        if (realm != null) {
            realm.removeChangeListener(realmListener);
            realm.close();
            realm = null;
        }
        super.onDestroyView();
    }
}
