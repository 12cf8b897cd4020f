/*
 * Shows radio streams in a grid with a horizontal category strip and a search box, and hands the
 * chosen stream to the MusicPlaybackManager singleton and the host activity. The host activity
 * serves as player controller and as the callback for list requests: onResume requests the full
 * list and the selected category's stations, and setRadioItems and setCategories are the public
 * entry points that fill the two lists. Filling the station list also starts native ad loading,
 * which inserts ad rows (item type 2) every adInterval positions that span the whole grid. Tapping
 * a station plays it when the service and radio are both bound and otherwise restarts the radio
 * service; tapping a category stores its id and requests that category's stations. Most callbacks
 * check isAdded() and a non-null binding, since results can arrive after the view is gone.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;
import com.lanrilin.realcashgames.pro.ui.music.core.model.RadioCat;
import com.facebook.ads.NativeAdsManager;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class RadioFragment extends Fragment implements View.OnClickListener, OnItemClickListener {

    /**
     * Number of grid columns; adInterval is derived from it, so changing it also moves where ad
     * rows go.
     */
    private static int spanCount = 3;
    /**
     * Host activity as player controller, set in onAttach; null until then.
     */
    private MusicPlayerListener playerControl;
    private Activity activity;
    /**
     * Host activity as the receiver of list and category results requested through
     * MusicPlaybackManager.
     */
    private MusicPlaybackManager.ApiCallback playerCallback;
    /**
     * Created in onViewCreated; setRadioItems, the ad callbacks and click handling all read it.
     */
    private MusicListAdapter musicAdapter;
    private CategoryAdapter categoryAdapter;
    private FragmentMusicListBinding binding;
    /**
     * With spanCount 3 this is 3 * 5 + 1 = 16, so ad rows go where the index satisfies i % 16 ==
     * 0: 0, 16, 32 and so on.
     */
    public static final int adInterval = spanCount * 5 + 1;
    /**
     * Adapter handed back by the ad loader; it replaces the list's adapter and is destroyed when a
     * different one arrives or in onDestroyView.
     */
    private MoPubRecyclerAdapter adAdapter;
    private AdManager adLoader;
    /**
     * "-1" matches the id of the "All" entry that setCategories puts first, so that chip is
     * highlighted until another is tapped.
     */
    private String selectedCatId = "-1";

    public RadioFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the stream url under "url"; handleNotificationIntent later plays the station matching
     * it once a list arrives.
     */
    public static RadioFragment newInstance(String url) {
        RadioFragment fragment = new RadioFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after the 100 ms delay set in loadStreamToPlayer, so it checks again that the fragment
     * still has its view.
     */
    private void startPlayback(MusicItem radioItem) {
        if (isAdded() && binding != null) {
            MusicPlaybackManager.getInstance().updateRadioStream(radioItem);
            playerControl.updateItem(radioItem, true);
        }
    }

    /**
     * When serviceBound or radioBound is false, shows a loading title, stops the playback service,
     * turns repeat on and starts the radio service, all from the application context. Nothing
     * happens if both flags are true or the fragment is not attached.
     */
    private void checkServiceConnection() {
        Logger2.debug("mBound: " + MusicPlaybackManager.getInstance().serviceBound + "\t isRadioService: " + MusicPlaybackManager.getInstance().radioBound);
        if (!MusicPlaybackManager.getInstance().serviceBound
                || !MusicPlaybackManager.getInstance().radioBound) {
            if (isAdded() && getActivity() != null && playerControl != null) {
                Logger2.warn("RADIO SERVICE NOT CONNECTED");
                playerControl.setTitle2(getString(R.string.music_load_service));
                MusicPlaybackManager.getInstance().stopPlaybackService(getActivity().getApplicationContext());
                playerControl.setRepeat(true);
                MusicPlaybackManager.getInstance().startRadioService(getActivity().getApplicationContext());
            }
        }
    }


    /**
     * The stream is set as current before the bind check, so it is recorded even when the service
     * is not bound and only a restart follows.
     */
    private void playRadioItem(MusicItem item) {
        MusicPlaybackManager.getInstance().setCurrentStream(item);
        Logger2.debug("mBound: " + MusicPlaybackManager.getInstance().serviceBound + "\t isRadioService: " + MusicPlaybackManager.getInstance().radioBound);

        if (MusicPlaybackManager.getInstance().serviceBound
                && MusicPlaybackManager.getInstance().radioBound) {
            // loadStreamToPlayer only posts playback 100 ms ahead, while selectStreamItem runs at
            // once and calls stopMusic, so the stop happens before the delayed start.
            loadStreamToPlayer(item);
            selectStreamItem(item);
        } else {
            checkServiceConnection();
        }
    }

    /**
     * Returns a fixed list of seven stations, each built from four strings.
     */
    private ArrayList<MusicItem> createDefaultStations() {
        ArrayList<MusicItem> musicItems = new ArrayList<>();
        musicItems.add(new MusicItem("Radio Mirchi - 90s Hit Songs", "Radio Mirchi", ":http://sc-bb.1.fm:8017/", "http://onlineradiofm.in/stations/big"));
        musicItems.add(new MusicItem("Non Stop Hindi Radio", "", "http://198.178.123.14:8216/", "http://onlineradiofm.in/assets/image/radio/180/radio-mirchi11111.jpg"));
        musicItems.add(new MusicItem("Madhur Sangeet", "Nono stop radio", "http://node-31.zeno.fm/8kqd6dp18vzuv?rj-ttl=5&rj-tok=AAABd46QXegAmWL3Wk0lzRTpiA", "http://onlineradiofm.in/assets/image/radio/180/non-stop-hindi-india.jpg"));
        musicItems.add(new MusicItem("Bollywood Radio and Beyond", "सबसे तेज़", "http://185.80.220.12:8046/stream", "http://onlineradiofm.in/assets/image/radio/180/radio-mirchi11111.jpg"));
        musicItems.add(new MusicItem("Radio City (india)", "Hindi", "http://prclive1.listenon.in:9960/", "http://onlineradiofm.in/assets/image/radio/180/radiocity9911.jpg"));
        musicItems.add(new MusicItem("Big 95 FM", "Indian singer", "https://radioindia.net/radio/sc-bb/icecast.audio", "http://onlineradiofm.in/assets/image/radio/180/RadioCity-LataMangeshkarRadio2222.png"));
        musicItems.add(new MusicItem("Sunshine Live", "Indian singer", "http://sunshinelive.hoerradar.de/sunshinelive-live-mp3-hq?sABC=6024p024%230%23r731s0685son37qn82q119rrn30n0ss5%23fgernz.fhafuvar-yvir.qr&=&amsparams=playerid:stream.sunshine-live.de;skey:1613021220", "http://onlineradiofm.in/assets/image/radio/180/RadioCity-LataMangeshkarRadio2222.png"));
        return musicItems;
    }

    // Ad rows take the whole grid width
    private int getSpanSize(GridLayoutManager grid, int viewType, int adapterPosition) {
        // Default is one column; with spanCount 3 a type-2 item spans 3. If the adapter cannot
        // resolve the position, the exception is printed and 1 is kept.
        int spanSize = 1;
        try {
            MusicItem item = musicAdapter.getItem(adapterPosition);
            if (item.getItemType() == 2) {
                spanSize = spanCount;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return spanSize;
    }

    /**
     * Makes a new AdManager on each call and requests native ads for songCount positions spaced by
     * adInterval, with the radio ad layout; the callbacks below push results into musicAdapter and
     * the list.
     */
    private void loadNativeAds(int songCount) {
        adLoader = new AdManager();
        adLoader.loadNativeAdsBySize(activity, "native_radio_list", 0, songCount,
                adInterval, musicAdapter, new AdManager.NativeAdCallback() {
                    @Override
                    public void onNativeAdsManagerReady(NativeAdsManager nativeAdsManager) {
                        if (isAdded() && binding != null) {
                            musicAdapter.initAds(nativeAdsManager, adLoader);
                        }
                    }

                    @Override
                    public void onBannerReady(View adView) {
                        if (isAdded() && binding != null) {
                            musicAdapter.setAdView(adView);
                        }
                    }

                    @Override
                    public void onFirstAdLoaded() {
                        if (isAdded() && binding != null) {
                            try {
                                // Auto scroll to top
                                if (binding.radioList.computeVerticalScrollOffset() == 0) {
                                    binding.radioList.scrollToPosition(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Adds an ad placeholder only if the index does not already hold a type-2
                    // item, so repeated calls for one index add at most one row; an insert at 0
                    // keeps an unscrolled list at the top.
                    private void insertAdAt(int position) {
                        if (musicAdapter.getItem(position).getItemType() != 2) {
                            musicAdapter.addData(position, new MusicItem(2));
                        }
                        try {
                            // Auto scroll to top
                            if (position == 0 && binding.radioList.computeVerticalScrollOffset() == 0) {
                                binding.radioList.scrollToPosition(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRecyclerAdapterReady(MoPubRecyclerAdapter adapter) {
                        if (isAdded() && binding != null) {
                            // Only a different adapter destroys the old one; receiving the same
                            // instance again keeps it alive.
                            if (adAdapter != null && adAdapter != adapter) {
                                adAdapter.destroy();
                            }
                            adAdapter = adapter;
                            binding.radioList.setAdapter(adAdapter);
                            binding.radioList.setLayoutManager(new GridLayoutManager(activity, spanCount));
                        }
                    }

                    @Override
                    public void onFacebookAdsLoaded(int start, int totalCount, String key) {
                        if (isAdded() && binding != null) {
                            try {
                                // Inserts an ad at every index in [start, start + totalCount)
                                // divisible by adInterval; for start 0, totalCount 40 and interval
                                // 16 that is 0, 16 and 32. Each insert shifts later rows down by
                                // one.
                                for (int i = start; i < start + totalCount; i++) {
                                    if (i % adInterval == 0) {
                                        Logger2.debug("Add @ " + i);
                                        if (musicAdapter.getItem(i).getItemType() != 2) {
                                            musicAdapter.addData(i, new MusicItem(2));
                                        }
                                        try {
                                            // Auto scroll to top
                                            if (i == 0 && binding.radioList.computeVerticalScrollOffset() == 0) {
                                                binding.radioList.scrollToPosition(0);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Posts one insertAdAt per index from 0 to totalCount - 1
                                // divisible by adInterval to the current thread's looper;
                                // insertAdAt skips any index already holding a type-2 item.
                                for (int i = 0; i < totalCount; i++) {
                                    if (i % adInterval == 0) {
                                        Logger2.debug("Add @ " + i);
                                        int position = i;
                                        new Handler().post(() -> insertAdAt(position));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, R.layout.music_radio_item_mp_ad);
    }

    /**
     * Builds a MusicItem from the argument url and finds it with indexOf, which compares through
     * equals. With no match the index is -1, and the call ends either on the null branch or in the
     * outer catch, without playing.
     */
    private void handleNotificationIntent() {
        Logger2.warn("handleNotification()");
        try {
            Bundle args = getArguments();
            if (args != null && args.getString("url") != null && getContext() != null && musicAdapter != null) {
                MusicItem item = musicAdapter.getItem(musicAdapter.getData().indexOf(new MusicItem(args.getString("url"))));
                if (item != null) {
                    Logger2.debug("handleNotification(): " + item);
                    playRadioItem(item);

                    // item viewed event
                    try {
                        // Logged with source "Notification"; an analytics failure is caught so it
                        // cannot undo playback that has already started.
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getId());
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getTitle());
                        bundle.putString("source", "Notification");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Radio play");
                        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger2.warn("musicItem is null");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty query through the adapter filter brings back the full list. Returning false lets
     * the SearchView run its default close behaviour when this is the close listener.
     */
    private boolean clearSearchFilter() {
        musicAdapter.getFilter().filter("");
        return false;
    }


    /**
     * Needs onViewCreated to have run, since musicAdapter must exist. A non-empty list replaces
     * the adapter data, starts ad loading for the new count, wires search and then tries the
     * notification station; a null or empty list shows the empty layout and hides search.
     */
    public void setRadioItems(List<MusicItem> musicItems) {
        if (isAdded() && binding != null) {
            if (musicItems != null && musicItems.size() > 0 && musicAdapter != null) {
                binding.radioList.setVisibility(View.VISIBLE);
                binding.emptyLayout.setVisibility(View.GONE);
                // Old rows, ad rows included, are cleared before the new list is added.
                musicAdapter.getData().clear();
                musicAdapter.notifyDataSetChanged();
                musicAdapter.addData(musicItems);
                // Runs after addData because the ad callbacks read and insert by index into the
                // adapter data.
                loadNativeAds(musicItems.size());

                // Attach filterable arrayList
                musicAdapter.setFilterList(musicItems);
                binding.searchView.setVisibility(View.VISIBLE);
                binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submit to the SearchView; filtering already
                        // follows each text change.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Empty text restores the full list; the close listener also clears the
                        // filter.
                        if (musicAdapter != null && newText != null && newText.length() == 0) {
                            clearSearchFilter();
                        }
                        if (musicAdapter != null && newText != null && newText.length() > 0) {
                            musicAdapter.getFilter().filter(newText);

                            // search event
                            try {
                                // Each non-empty change logs a search event with the current text.
                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, newText);
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Music");
                                FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The change is reported as handled in every case.
                        return true;
                    }
                });

                binding.searchView.setOnCloseListener(this::clearSearchFilter);
                handleNotificationIntent(); //it will open item
            } else {
                Logger2.warn("Radio File not found.");
                binding.radioList.setVisibility(View.GONE);
                binding.emptyLayout.setVisibility(View.VISIBLE);
                binding.emptyText.setText(R.string.music_empty_no_radio);
                binding.searchView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Builds a new CategoryAdapter on each call and puts an "All" entry with id "-1" before
     * catList, so 4 categories give 5 chips with "All" at position 0. Chip taps reach this
     * fragment's onItemClick; a null or empty list hides the strip.
     */
    public void setCategories(List<RadioCat> catList) {
        Logger2.warn("loadRadioCatData() " + catList);
        try {
            if (isAdded() && binding != null) {
                if (catList != null && catList.size() > 0) {
                    binding.categoryContainer.setVisibility(View.VISIBLE);
                    binding.categoryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    binding.categoryList.setAdapter(categoryAdapter = new CategoryAdapter());
                    categoryAdapter.setOnItemClickListener(this);
                    categoryAdapter.addData(0, new RadioCat("-1", "All"));
                    categoryAdapter.addData(catList);
                } else {
                    Logger2.warn("catList not found.");
                    binding.categoryContainer.setVisibility(View.GONE);

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Playback is posted 100 ms later on the current thread's looper; a null item or a detached
     * fragment is ignored.
     */
    public void loadStreamToPlayer(MusicItem radioItem) {
        Logger2.debug("loadStreamToPlayer()");
        if (isAdded() && binding != null && playerControl != null) {
            if (radioItem != null) {
                new Handler().postDelayed(() -> startPlayback(radioItem), 100);
            }
        }
    }

    /**
     * Marks the given stream as current and shows it in the player.
     *
     * @param radioItem the selected stream
     */
    public void selectStreamItem(MusicItem radioItem) {
        Logger2.debug("clickedStreamItem: " + radioItem);
        if (radioItem != null && playerControl != null) {
            MusicPlaybackManager.getInstance().setCurrentStream(radioItem);
            if (playerControl != null) {
                // Shows the item and stops current music; the start itself comes from the delayed
                // startPlayback when reached through playRadioItem.
                playerControl.updateItem(radioItem, true);
                playerControl.stopMusic();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Serves both adapters, told apart by type. A station tap ignores type-2 ad rows, otherwise
     * plays the station and marks its position selected with a full refresh. A category tap stores
     * the id, redraws the chips so the new one is highlighted, and requests that category's
     * stations.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        try {
            if (baseQuickAdapter instanceof MusicListAdapter) {
                if (musicAdapter.getData().get(i).getItemType() != 2) {
                    playRadioItem(musicAdapter.getData().get(i));
                    musicAdapter.setSelectedPosition(i);
                    musicAdapter.notifyDataSetChanged();
                } else {
                    Logger2.warn("Ad clicked");
                }
            } else if (baseQuickAdapter instanceof CategoryAdapter) {
                try {
                    selectedCatId = ((RadioCat) baseQuickAdapter.getItem(i)).getId();
                    baseQuickAdapter.notifyDataSetChanged();
                    MusicPlaybackManager.getInstance().callRadioByCategoryAPI(selectedCatId, playerCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The host context must be an Activity implementing MusicPlayerListener and
     * MusicPlaybackManager.ApiCallback; otherwise these casts throw ClassCastException on attach.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        playerControl = (MusicPlayerListener) context;
        playerCallback = (MusicPlaybackManager.ApiCallback) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMusicListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Each cleanup step has its own try so one failure does not skip the rest.
        try {
            binding.radioList.setAdapter(null);

            if (musicAdapter != null) {
                musicAdapter.setOnItemClickListener(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // Removes the native ads manager's listener before dropping the reference.
            if (musicAdapter.adsManager != null) {
                musicAdapter.adsManager.setListener(null);
                musicAdapter.adsManager = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            if (adAdapter != null) {
                adAdapter.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // binding is cleared only when App reports binding enabled; otherwise it stays set and the
        // isAdded checks decide.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Every resume shows the current stream and requests both lists again, so data reloads on
        // each return; this reads binding, so it needs the view to exist.
        super.onResume();

        //show current radio
        if (playerControl != null) {
            if (MusicPlaybackManager.getInstance().getCurrentStream() != null) {
                playerControl.updateItem(MusicPlaybackManager.getInstance().getCurrentStream(), true);
            }
        }
        binding.titleText.setText(R.string.music_album_radio);
        MusicPlaybackManager.getInstance().callRadioListAPI2(playerCallback);
        MusicPlaybackManager.getInstance().callRadioByCategoryAPI(selectedCatId, playerCallback);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up a grid with spanCount columns, a new MusicListAdapter with getSpanSize as its
        // span lookup, and this fragment as click listener; search stays hidden until stations
        // arrive.
        binding.loadingView.setVisibility(View.GONE);
        binding.radioList.setLayoutManager(new GridLayoutManager(getContext(), spanCount, LinearLayoutManager.VERTICAL, false));
        binding.radioList.setAdapter(musicAdapter = new MusicListAdapter(activity));
        musicAdapter.setGridSpanSizeLookup(this::getSpanSize);
        musicAdapter.setOnItemClickListener(this);
        binding.searchView.setVisibility(View.GONE);
        binding.searchView.setIconified(false);
        binding.searchView.setIconifiedByDefault(true);
        // onActionViewCollapsed clears any query and collapses the field to its icon.
        binding.searchView.onActionViewCollapsed();
        // The empty state shows a loading message until setRadioItems replaces it or hides the
        // layout.
        binding.emptyText.setText(R.string.music_loading_radio);
        binding.emptyAnimation.setAnimation(R.raw.music_radio_not_found);
    }


    /**
     * Draws each category chip with its name, an icon and accent colours for the chip whose id
     * equals selectedCatId. As an inner class it reads the fragment's selectedCatId and binding.
     */
    public class CategoryAdapter extends BaseQuickAdapter<RadioCat, BaseViewHolder> {

        public CategoryAdapter() {
            super(R.layout.music_cat_item);

        }

        @Override
        public void convert(BaseViewHolder helper, RadioCat item) {
            helper.setText(R.id.txtCat, item.getCategory_name());
            Logger2.warn("pos: " + helper.getAdapterPosition() + "\titem: " + item.getCategory_name());
            MaterialButton icon = helper.getView(R.id.img);
            // Tags the button with its item so the async image callback can tell whether the
            // button has since been rebound to another category.
            icon.setTag(R.id.img, item);

            try {
                // Position 0 is the "All" entry added by setCategories, which gets the built-in
                // radio icon instead of a loaded image.
                if (helper.getAdapterPosition() == 0) {
                    icon.setIconResource(R.drawable.ic_radio);
                } else {
                    Glide.with(getContext()).asDrawable().load(AppUtils.resolveServerUrl(item.getImage())).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            try {
                                // Sets the image only while the fragment has its view and the
                                // button still carries this item; a recycled button with another
                                // tag is left alone.
                                if (isAdded() && binding != null && icon.getTag(R.id.img) == item) {
                                    icon.setIcon(resource);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });

                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // With selectedCatId "-1" the "All" chip gets the accent colours and every other chip
            // the translucent background.
            if (selectedCatId != null && selectedCatId.length() > 0 && selectedCatId.equals(item.getId())) {
                helper.setTextColor(R.id.txtCat, ContextCompat.getColor(getContext(), R.color.colorAccent));
                icon.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            } else {
                helper.setTextColor(R.id.txtCat, ContextCompat.getColor(getContext(), R.color.color_app_font_primary));
                icon.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_trans_60_per));
            }
        }
    }
}
