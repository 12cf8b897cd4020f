/*
 * Shows a song list whose source is held in the MusicPlaybackManager singleton: all songs,
 * favorites, recent songs, an album or an artist. Native ads are interleaved in the list, and a
 * search filter narrows it. newInstance stores the source and onCreate reads it back. onResume
 * checks storage permission and, once it is granted, loadSongs picks a loader whose results reach
 * showSongs, which fills the adapter, starts ad loading and wires the search box. A click hands
 * the ad-free list to the player, first starting the playback service if needed. A child click
 * toggles the song's favorite entry in Realm.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.music.core.model.Album;
import com.lanrilin.realcashgames.pro.ui.music.core.model.FavMusicItem;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;
import com.lanrilin.realcashgames.pro.ui.music.core.model.RecentMusicItem;
import com.facebook.ads.NativeAdsManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.nativeads.MoPubRecyclerAdapter;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receives back and permission button clicks, plus row and row-child clicks from listAdapter.
 */
public class MusicListFragment extends Fragment implements View.OnClickListener, OnItemClickListener, OnItemChildClickListener {

    /**
     * Spacing passed to the ad loader. The insertion loops in onFacebookAdsLoaded also place ads
     * only at indices that are multiples of ten.
     */
    public static final int AD_INTERVAL = 10;
    /**
     * Holds song rows and ad rows in one list. Positions from clicks must be mapped through
     * adAdapter before they index this data.
     */
    private MusicAdapter listAdapter;

    private final boolean isLoaded = false;
    /**
     * List source key that loadSongs switches on. onCreate replaces this default with the value
     * stored through newInstance.
     */
    private String loadListBy = "by_all";
    /**
     * Album or artist whose songs are listed for by_album and by_artist. It is read from the
     * playback manager in onCreate.
     */
    private Album currentAlbum;
    /**
     * The host cast in onAttach. It receives play, stop, repeat, shuffle and title requests.
     */
    private MusicPlayerListener hostCallback;
    private AdManager adLoader;
    /**
     * Wrapper adapter that replaces listAdapter on the recycler once the ad loader supplies it.
     * Only the latest one is kept, and a previous one is destroyed.
     */
    private MoPubRecyclerAdapter adAdapter;

    // UI elements
    private FragmentMusicListBinding binding;
    private Activity hostActivity;

    /**
     * Set when a row is clicked while the playback service is not bound. loadListToPlayer3 then
     * finishes that play through handleItemPlay.
     */
    private boolean mediaClickPending = false;

    /**
     * Realm instance kept open only to deliver change events for the recent list. loadSongs
     * creates it once and onDestroyView closes it.
     */
    private Realm recentRealm;
    /**
     * Held in a final field so that onDestroyView can remove the very same listener instance that
     * was registered.
     */
    private final RealmChangeListener<Realm> recentListener = this::onRecentChanged;

    /**
     * Starts ad loading for a list of `from` songs. Each callback checks isAdded and binding,
     * because it can arrive after the view has been destroyed.
     */
    private void setupNativeAds(int from) {
        adLoader = new AdManager();
        adLoader.loadNativeAdsBySize(hostActivity, "native_song_list", 0, from, AD_INTERVAL,
                listAdapter, new AdManager.NativeAdCallback() {
                    @Override
                    public void onNativeAdsManagerReady(NativeAdsManager nativeAdsManager) {
                        if (isAdded() && binding != null) {
                            listAdapter.setNativeAds(nativeAdsManager, adLoader);
                        }
                    }

                    @Override
                    public void onBannerReady(View adView) {
                        if (isAdded() && binding != null) {
                            listAdapter.setAdView(adView);
                        }
                    }

                    @Override
                    public void onFirstAdLoaded() {
                        if (isAdded() && binding != null) {
                            try {
                                // canScrollVertically(-1) is false only at the top of the list, so
                                // the list is re-anchored to row 0 only when the user has not
                                // scrolled down.
                                if (!binding.recyclerView.canScrollVertically(-1)) {
                                    binding.recyclerView.scrollToPosition(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onRecyclerAdapterReady(MoPubRecyclerAdapter mAdapter) {
                        if (isAdded() && binding != null) {
                            // A previously received wrapper is destroyed before it is replaced, so
                            // only the current one stays attached.
                            if (adAdapter != null && adAdapter != mAdapter) {
                                adAdapter.destroy();
                            }
                            adAdapter = mAdapter;
                            binding.recyclerView.setAdapter(adAdapter);
                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
                        }
                    }

                    @Override
                    public void onFacebookAdsLoaded(int adneded, int totalAds, String adtag) {
                        if (isAdded() && binding != null) {
                            try {
                                // Item type 2 marks an ad entry
                                for (int i = adneded; i < adneded + totalAds; i++) {
                                    // Only multiples of ten take an ad. For example, adneded 0 and
                                    // totalAds 25 visit indices 0 to 24 and insert at 0, 10 and
                                    // 20. Inserting at a lower index shifts the later songs, and
                                    // the ads still land at rows 0, 10 and 20.
                                    if (i % 10 == 0) {
                                        Logger2.debug("Add @ " + i);
                                        if (listAdapter.getItem(i).getItemType() != 2) {
                                            listAdapter.addData(i, new MusicItem(2));
                                        }
                                        try {
                                            if (i == 0 && !binding.recyclerView.canScrollVertically(-1)) {
                                                binding.recyclerView.scrollToPosition(0);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // This second pass covers adneded .. adneded+totalAds-1 (every
                                // tenth index) and is posted to the calling thread's looper, so
                                // each insert runs after the current message finishes.
                                for (int i = adneded; i < adneded + totalAds; i++) {
                                    if (i % 10 == 0) {
                                        Logger2.debug("Add @ " + i);
                                        // pos copies the loop variable because a lambda can only
                                        // capture an effectively final local.
                                        int pos = i;
                                        // If the first pass already put an ad at this index, the
                                        // posted call finds type 2 and only repeats the scroll
                                        // check.
                                        new Handler().post(() -> addAdItemAt(pos));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    /**
                     * Adds ad to position
                     */
                    private void addAdItemAt(int i) {
                        // A posted insert runs later, when the list may have shrunk, so indices
                        // past the end are skipped.
                        if (i >= listAdapter.getData().size()) {
                            return;
                        }
                        if (listAdapter.getItem(i).getItemType() != 2) {
                            listAdapter.addData(i, new MusicItem(2));
                        }
                        try {
                            if (i == 0 && !binding.recyclerView.canScrollVertically(-1)) {
                                binding.recyclerView.scrollToPosition(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, R.layout.music_list_item_mp_ad);
    }

    /**
     * Reads every recent entry and converts each one to a MusicItem before closing the instance,
     * because managed Realm results cannot be read after close. The songs are shown in reverse of
     * the query's order. An empty result still reaches showSongs and shows the empty layout.
     */
    private void loadRecentSongs() {
        Realm mRealm = Realm.getDefaultInstance();
        List<RecentMusicItem> recentMusicItems = mRealm.where(RecentMusicItem.class)
                .findAll();
        List<MusicItem> recentList = new ArrayList<>();
        for (RecentMusicItem item : recentMusicItems) {
            recentList.add(item.toMusicItem());
        }
        mRealm.close();
        if (recentList.size() > 0) {
            Collections.reverse(recentList);
        }
        showSongs(recentList);
    }

    /**
     * The list source travels through shared singleton state rather than fragment arguments, so
     * the last call made before a fragment's onCreate decides what that fragment shows.
     */
    public static MusicListFragment newInstance(final String loadListBy, final Album
            currentAlbum) {
        MusicPlaybackManager.getInstance().setListSource(loadListBy, currentAlbum);
        MusicListFragment fragment = new MusicListFragment();

        return fragment;
    }

    /**
     * Clears the pending flag, then asks the host to show the item as current and calls stopMusic.
     * With a null item or no host, nothing else happens.
     */
    private void handleItemPlay(MusicItem clickedItem) {
        mediaClickPending = false;
        Logger2.debug("clickedItem: " + clickedItem);
        if (clickedItem != null && hostCallback != null) {
            if (hostCallback != null) {
                hostCallback.updateItem(clickedItem, true);
                hostCallback.stopMusic();
            }
        }
    }

    /**
     * Shows the permission layout first. If storage read access is already granted, it hides the
     * layout and loads songs; otherwise it requests access with the code that
     * onRequestPermissionsResult matches. It is called from onResume and from the permission
     * button.
     */
    private void checkStoragePermission() {
        binding.permissionLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);

        Logger2.info("checkForStoragePermission()");
        try {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 2296);
            } else {
                binding.permissionLayout.setVisibility(View.GONE);
                loadSongs();

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when either the service-bound or the playback-bound flag is false. It shows a
     * loading title, stops the radio service, turns repeat on and starts the playback service
     * under this class's name.
     */
    private void ensureServiceConnected() {
        Logger2.debug("mBound: " + MusicPlaybackManager.getInstance().serviceBound + "\t isPlayerService: " +
                MusicPlaybackManager.getInstance().playbackBound);
        if (isAdded() && getActivity() != null && hostCallback != null) {
            if (!MusicPlaybackManager.getInstance().serviceBound || !MusicPlaybackManager.getInstance().playbackBound) {
                Logger2.info("SERVICE NOT CONNECTED");
                hostCallback.setTitle2(getString(R.string.music_load_service));
                MusicPlaybackManager.getInstance().stopRadioService(getActivity().getApplicationContext());
                hostCallback.setRepeat(true);
                MusicPlaybackManager.getInstance()
                        .startPlaybackService2(getActivity().getApplicationContext(), getClass().getName());

            }
        }
    }

    /**
     * Logs an analytics selection event, empties the adapter, then maps loadListBy to a loader.
     * All-songs, album and artist lists run SongLoadTask in the background, favorites load
     * synchronously, and recent songs are read from Realm with a change listener. Each path ends
     * in showSongs.
     */
    private void loadSongs() {
        try {
            if (isAdded() && binding != null) {
                Logger2.debug("getAllMp3File() => " + loadListBy);
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "music");
                    try {
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, loadListBy);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Get songs");
                    FirebaseAnalytics.getInstance(getContext()).logEvent
                            (FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listAdapter != null) {
                    listAdapter.getData().clear();
                    listAdapter.notifyDataSetChanged();
                }

                // An unknown key keeps -1 and falls to the default branch, which loads by
                // currentAlbum's id and name.
                int loadType = -1;
                switch (loadListBy) {
                    case "by_all":
                        loadType = 0;
                        break;
                    case "by_fav":
                        loadType = 1;
                        break;
                    case "by_recent":
                        loadType = 2;
                        break;
                    case "by_album":
                        loadType = 3;
                        break;
                    case "by_artist":
                        loadType = 4;
                        break;
                }
                switch (loadType) {
                    case 0:
                        // Load all songs
                        binding.titleText.setText(R.string.music_album_all);
                        new SongLoadTask(null, getString(R.string.music_album_all), null).execute
                                ();
                        break;
                    case 1:
                        binding.titleText.setText(R.string.music_album_fav);
                        // Get Favorite list
                        showSongs(MediaStoreHelper.getFavoriteSongs(getString(R.string.music_album_fav)));
                        break;
                    case 2:
                        binding.titleText.setText(R.string.music_album_recent);
                        loadRecentSongs();
                        // Reload recent songs whenever the database changes
                        if (recentRealm == null) {
                            recentRealm = Realm.getDefaultInstance();
                            recentRealm.addChangeListener(recentListener);
                        }
                        break;
                    case 3:
                        // The title and the query need a non-empty album name. Otherwise no loader
                        // starts, and the cleared list stays empty.
                        if (currentAlbum != null && currentAlbum.getName() != null && currentAlbum.getName().length() > 0) {
                            binding.titleText.setText(currentAlbum.getName());

                            new SongLoadTask(currentAlbum.getAlbumId(), currentAlbum.getName(), null).execute
                                    ();
                        }
                        break;
                    case 4:
                        if (currentAlbum != null && currentAlbum.getName() != null &&
                                currentAlbum.getName().length() > 0) {
                            binding.titleText.setText(currentAlbum.getName());
                            // Artist lists pass no album id and filter by the artist id instead.
                            new SongLoadTask(null, currentAlbum.getName(),
                                    currentAlbum.getArtistId()).execute();
                        }
                        break;
                    default:
                        binding.titleText.setText(R.string.music_album_all);
                        new SongLoadTask(currentAlbum.getAlbumId(), currentAlbum.getName(), null).execute
                                ();
                        break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This is a Realm-level listener, so the recent list is rebuilt after any change in that
     * Realm, not only after changes to recent entries.
     */
    private void onRecentChanged(Realm realm) {
        Logger2.info("addChangeListener(): by_recent");
        loadRecentSongs();
    }

    /**
     * An empty query restores the full list. Returning false lets the SearchView also apply its
     * default close behaviour when this method acts as its close listener.
     */
    private boolean clearSearchFilter() {
        listAdapter.getFilter().filter("");
        return false;
    }

    /**
     * Called by asynctasks to update ui
     */
    public void showSongs(List<MusicItem> items) {
        // Non-empty items replace the adapter data, start ad loading sized to the song count,
        // become the filter's source list and enable search. Null or empty input shows the empty
        // layout with a message chosen by list source, and turns shuffle off.
        if (isAdded() && binding != null) {
            if (items != null && items.size() > 0 && listAdapter != null) {
                // Display file list
                binding.emptyLayout.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);

                // Clear adapter and set items
                listAdapter.getData()
                        .clear();
                listAdapter.addData(items);

                // Ads are requested only after the songs are in place, because the ad callbacks
                // read rows from listAdapter and insert rows into it.
                setupNativeAds(items.size());

                // items holds only songs here, because ad rows are inserted later into the
                // adapter's own data.
                listAdapter.setFilterList(items);

                // Setup the filter
                binding.searchView.setVisibility(View.VISIBLE);
                // The listener is registered again on every call and replaces the previous one.
                binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        // false leaves submit handling to the SearchView itself.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {

                        // Empty text restores the full list; the close listener also clears the
                        // filter. Returning true marks the change as handled.
                        if (listAdapter != null && s != null && s.length() == 0) {
                            clearSearchFilter();
                        }
                        if (listAdapter != null && s != null && s.length() > 0) {
                            // Every non-empty change filters the list and logs a search analytics
                            // event with the query.
                            listAdapter.getFilter().filter(s);
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, s);
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Music");
                                FirebaseAnalytics.getInstance(getContext()).logEvent
                                        (FirebaseAnalytics.Event.SEARCH, bundle);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }
                });

                binding.searchView.setOnCloseListener(this::clearSearchFilter);
            } else {
                Logger2.info("Music File not found.");
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyLayout.setVisibility(View.VISIBLE);
                binding.searchView.setVisibility(View.GONE);
                if ("by_fav".equals(loadListBy)) {
                    binding.emptyText.setText(R.string.music_empty_no_fav);
                } else {
                    binding.emptyText.setText(R.string.music_empty_no_music);
                }

                if (hostCallback != null) {
                    hostCallback.setShuffle(false);
                }
            }
        }
    }

    /**
     * Copies the adapter rows without ad rows and hands them, with the clicked item, to the
     * playback manager. It then asks the host to skip to next. If a click was waiting for the
     * service, that click is played now through handleItemPlay.
     */
    public void loadListToPlayer3(MusicItem clickedItem) {
        Logger2.debug("loadListToPlayer(): " + clickedItem);

        if (isAdded() && hostCallback != null) {
            // Remove ads
            ArrayList<MusicItem> items = new ArrayList<>();
            for (MusicItem item : listAdapter.getData()) {
                if (item.getItemType() != 2) {
                    items.add(item);
                }
            }
            Logger2.debug("loadListToPlayer(): " + listAdapter);
            Logger2.debug("loadListToPlayer(): " + listAdapter.getItemCount());
            MusicPlaybackManager.getInstance().loadMusicListInPlayer2(getContext(), items,
                    clickedItem);

            hostCallback.skipToNext();

            Logger2.debug("isMediaClickPending: " + mediaClickPending);
            if (mediaClickPending) {
                handleItemPlay(clickedItem);
            }
        } else {
            Logger2.debug("hostInterface is null");
        }
    }

    /**
     * Acts only while favorites are shown: it removes the row and shows the empty layout once no
     * rows remain. Other list sources ignore the call.
     */
    public void removeFromFavoritesList(MusicItem clickedItem) {
        try {
            if (loadListBy.equals("by_fav")) {

                listAdapter.remove(clickedItem);

                if (listAdapter.getItemCount() == 0) {
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the clicked row to a data index and ignores ad rows. It makes the song current, then
     * either plays it at once when both service flags are set, or marks it pending and starts the
     * service. In both cases the row is highlighted.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull
            View view, int position) {
        try {
            int pos = position;
            // adAdapter exists only after the ad loader supplies it. Until then the recycler shows
            // listAdapter directly, and positions already match the data.
            if (adAdapter != null) {
                pos = adAdapter.getOriginalPosition(position);
            }
            Logger2.debug("Org pos: " + pos + "\tgetAdapterPosition: " + position);
            if (listAdapter.getData()
                    .get(pos)
                    .getItemType() != 2) {
                MusicItem item = listAdapter.getData()
                        .get(pos);
                MusicPlaybackManager.getInstance().setCurrentSong(item);
                if (hostCallback != null) {
                    Logger2.debug("mBound: " + MusicPlaybackManager.getInstance().serviceBound + "\t " +
                            "isPlayerService: " + MusicPlaybackManager.getInstance().playbackBound);
                    if (MusicPlaybackManager.getInstance().serviceBound && MusicPlaybackManager.getInstance().playbackBound) {

                        // Service available
                        loadListToPlayer3(item);
                        handleItemPlay(item);
                        mediaClickPending = false;
                    } else {
                        // Service not running
                        mediaClickPending = true;
                        ensureServiceConnected();
                    }
                }

                // Highlighting uses the data index, not the recycler position.
                listAdapter.setSelectedPosition(pos);
                listAdapter.notifyDataSetChanged();
            } else {
                Logger2.info("Ad clicked");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the favorite flag of the song in a row. It reads the song's favorite and recent
     * entries by path, then one transaction either deletes or inserts the favorite and updates the
     * in-memory item. A second transaction copies the new flag into the recent entry when one
     * exists.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull
            View view, int position) {

        // Toggle the favorite status of the song
        try {
            // Mapped through the ad adapter like onItemClick, so it indexes the song data.
            if (adAdapter != null) {
                position = adAdapter.getOriginalPosition(position);
            }
            if (listAdapter.getData()
                    .get(position)
                    .getItemType() != 2) {
                MusicItem item = listAdapter.getData()
                        .get(position);
                try {
                    if (item != null) {

                        // Get Database/Realm
                        Realm mRealm = Realm.getDefaultInstance();

                        // Fav MusicItem with path = item.getPath()
                        FavMusicItem favorite = mRealm.where(FavMusicItem.class)
                                .equalTo("path", item.getPath())
                                .findFirst();
                        // Check if path exists in recent list
                        RecentMusicItem recentMusicItem = mRealm.where(RecentMusicItem.class)
                                .equalTo("path", item.getPath())
                                .findFirst();

                        // Stays false when a favorite is removed, so the recent entry is marked
                        // not favorite. It becomes true only on insert.
                        boolean isFav = false;
                        Logger2.debug("Check if DB contains the MusicItem?");
                        // Both queries ran before this transaction, and the favorite is deleted
                        // through its managed reference inside it.
                        mRealm.beginTransaction();
                        if (favorite != null) {
                            // Already favorite, remove it
                            Logger2.debug("Already favorite => Remove it");
                            item.setFavorite(false);
                            favorite.deleteFromRealm();

                            // If in fav list => remove
                            if (loadListBy.equals("by_fav")) {
                                // In the favorites list, the row disappears at once.
                                listAdapter.removeAt(position);
                            }
                        } else {
                            // Not favorite, add it
                            FavMusicItem favoriteItem = new FavMusicItem(item.getPath());
                            Logger2.debug("ADD MusicItem to favorite");
                            item.setFavorite(true);
                            mRealm.insert(favoriteItem); // using insert API
                            isFav = true;
                            Toast.makeText(getContext(), "Song added to favorite",
                                    Toast.LENGTH_LONG).show();

                        }
                        mRealm.commitTransaction();

                        // Check in recents and update fav status there also
                        if (recentMusicItem != null) {
                            Logger2.debug("Update recent item fav status");
                            mRealm.beginTransaction();
                            recentMusicItem.setFavorite(isFav);
                            mRealm.insertOrUpdate(recentMusicItem);
                            mRealm.commitTransaction();
                        }
                        // Redraws the row so it reflects the item's new favorite flag.
                        listAdapter.notifyItemChanged(position);
                        if (!mRealm.isClosed()) {
                            mRealm.close();

                        }
                    } else {
                        Logger2.info("music item is null");
                    }
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            } else {
                Logger2.info("Ad clicked");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must be an Activity that implements MusicPlayerListener; otherwise
        // these casts throw ClassCastException.
        hostActivity = (Activity) context;
        hostCallback = (MusicPlayerListener) context;
    }

    @Override
    public void onClick(View view) {
        int itemId = view.getId();
        if (R.id.btnBack == itemId) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (R.id.btnMPerm == itemId) {
            checkStoragePermission();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the list source and album that newInstance stored in the shared playback manager.
        loadListBy = MusicPlaybackManager.getInstance().getLoadListBy();
        currentAlbum = MusicPlaybackManager.getInstance().getListAlbum();
        Logger2.debug("loadListBby: " + loadListBy);
        Logger2.debug("album: " + currentAlbum);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment manager attaches the returned root.
        binding = FragmentMusicListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        try {
            binding.recyclerView.setAdapter(null);
            if (listAdapter != null) {
                listAdapter.setOnItemClickListener(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (listAdapter.nativeAdsManager != null) {
                listAdapter.nativeAdsManager.setListener(null);
                listAdapter.nativeAdsManager = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (adAdapter != null) {
                adAdapter.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (App.getInstance()
                .isBindingEnabled()) {
            binding = null;
        }
        if (recentRealm != null) {
            // The listener must be removed before close, using the same field instance that
            // loadSongs registered.
            recentRealm.removeChangeListener(recentListener);
            recentRealm.close();
            recentRealm = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        switch (requestCode) {
            case 2296:
            {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    binding.permissionLayout.setVisibility(View.GONE);

                    loadSongs();


                } else {

                    Toast.makeText(getActivity(), "Allow permission for storage access!", Toast
                            .LENGTH_SHORT)
                            .show();
                }
                return;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission is checked on every resume, so the list reloads whenever the fragment returns
        // to the foreground with access granted.
        checkStoragePermission();

        if (hostCallback != null) {
            // Passes the current song back to the host after resuming, when one is set.
            if (MusicPlaybackManager.getInstance().getCurrentSong() != null) {
                hostCallback.updateItem(MusicPlaybackManager.getInstance().getCurrentSong(), true);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new MusicAdapter(hostActivity, R.layout.music_list_item);
        binding.recyclerView.setAdapter(listAdapter);
        binding.searchView.setVisibility(View.GONE);
        binding.searchView.setIconified(false);
        binding.searchView.setIconifiedByDefault(true);
        binding.searchView.onActionViewCollapsed();

        binding.permissionLayout.setVisibility(View.GONE);

        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemChildClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.btnMPerm.setOnClickListener(this);

    }

    /**
     * Loads songs off the main thread through MediaStoreHelper using an album id, a name and an
     * artist id, any of which may be null. onPostExecute passes the result to showSongs on the
     * main thread. As an inner class, it holds a reference to the fragment.
     */
    public class SongLoadTask extends AsyncTask<Void, Integer, List<MusicItem>> {

        // params
        public String albumId;
        public String albumName;
        public String artistId;

        public SongLoadTask(String albumId, String albumName, String artistId) {
            this.albumId = albumId;
            this.albumName = albumName;
            this.artistId = artistId;
        }

        @Override
        public List<MusicItem> doInBackground(Void... voids) {
            List<MusicItem> musicItems = MediaStoreHelper.getSongsByAlbum(albumId, albumName,
                    artistId);

            return musicItems;
        }

        @Override
        public void onPostExecute(List<MusicItem> musicItems) {
            super.onPostExecute(musicItems);
            showSongs(musicItems);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown while loading; showSongs hides it again when songs arrive.
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
    }




}
