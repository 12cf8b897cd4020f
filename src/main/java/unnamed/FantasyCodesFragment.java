/*
 * Shows the fantasy contest codes for one match fixture inside a hosting PredActivity and mixes ad
 * rows into that list. onViewCreated checks a remote flag and the activity's cancel state, then
 * fetches codes for the fixture id held in the arguments. The claim button fetches a list of app
 * names and shows a picker dialog; when the picker reports success, the codes are reloaded. Ads
 * are requested after codes arrive, and the AdManager callbacks either insert type-2 rows into
 * FantasyAdapter every adInterval items or install a MoPub adapter. Every network and ad callback
 * first checks isAdded() and a non-null binding, because callbacks can arrive after the view is
 * destroyed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.sports.AppListResponse;
import com.lanrilin.realcashgames.pro.core.model.sports.FantasyList;
import com.lanrilin.realcashgames.pro.core.model.sports.FantasyListResponse;
import com.lanrilin.realcashgames.pro.ui.sports.PredActivity;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.nativeads.MoPubRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FantasyCodesFragment extends Fragment implements AdManager.NativeAdCallback {
    /**
     * Set in onCreateView and nulled in onDestroyView only when App enables binding nulling, which
     * is what the many binding == null guards test for.
     */
    private FantasyLayoutBinding binding;
    private FantasyAdapter adapter;
    private Activity activity;
    /**
     * Kept only so onDestroyView can destroy the MoPub adapter installed by
     * onRecyclerAdapterReady.
     */
    private MoPubRecyclerAdapter nativeAdAdapter;
    /**
     * Spacing between ad rows, used both to choose insert positions and, in convert, to map an ad
     * row's position to an index in the native ad cache.
     */
    private int adInterval = 7;
    /**
     * Replaced on every successful codes load; FantasyAdapter.convert skips ad rendering while it
     * is still null.
     */
    private AdManager adHelper;

    public FantasyCodesFragment() {
    }

    /**
     * Inserts an ad row (item type 2) unless the row already at that position is an ad, so
     * repeated posts for the same index do not stack ads next to each other.
     */
    private void insertAdSlot(int position) {
        if (adapter.getItem(position).getItemType() != 2) {
            adapter.addData(position, new FantasyList(2));
        }
        try {
            // When an ad is inserted at index 0 while the list sits at the very top, scrolling to
            // 0 shows the new first row instead of leaving it just above the viewport.
            if (position == 0) {
                if (binding.recyclerView.computeVerticalScrollOffset() == 0)
                    binding.recyclerView.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onCodesClick FANTASY CODES for the match fixture
     *
     * @param fId Match fixture string
     */
    private void onCodesClick(String fId, View v) {
        // The clicked view is not used; the claim flow continues in loadAppNames and then in the
        // picker dialog.
        loadAppNames(fId);
    }

    /**
     * Loads fantasy apps asynchronously for the given match fixture
     *
     * @param fId Match fixture
     */
    private void loadAppNames(final String fId) {
        Logger2.info("loadAppNameJSON()");
        // Sends the App's token as a bearer header, and each of the three outcomes below hides the
        // PredActivity progress dialog.
        ApiClient.get(Server.appNameJsonUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())//set access token
                .build()
                .getAsObject(AppListResponse.class, new ResponseHandler<>(new ApiCallback2<AppListResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {
                        try {
                            // An empty result only hides the progress dialog; no message is shown
                            // to the user.
                            if (!isAdded() || binding == null) return;
                            ((PredActivity) activity).hideProgressDialog();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    /**
                     * Receives an error response from the server.
                     *
                     * @param httpCode Status code for failed requests
                     * @param errMsg   Error message detail
                     * @param errObj   Field error object, if any
                     */
                    @Override
                    public void onError(int httpCode, String errMsg, Object errObj) {
                        try {
                            if (!isAdded() || binding == null) return;
                            Logger2.info("onError(): " + errMsg);
                            ((PredActivity) activity).hideProgressDialog();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    /**
                     * Receives the parsed response.
                     * @param apps Response object
                     */
                    @Override
                    public void onResponse(AppListResponse apps) {
                        try {
                            if (!isAdded() || binding == null) return;
                            ((PredActivity) activity).hideProgressDialog();
                            // A null response, null data or an empty list ends the flow with a
                            // toast, and no picker is shown.
                            if (apps == null || apps.getData() == null || apps.getData().size() <= 0) {
                                //SHow Error message
                                Toast.makeText(activity, "No application available at this moment", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // showAppListDialog takes an ArrayList, hence the cast of the returned
                            // list; any exception here is swallowed by the catch, leaving no
                            // dialog.
                            ArrayList<String> appList = (ArrayList<String>) apps.getData();
                            showAppListDialog(fId, appList);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }));
    }

    private void loadFantasyCodes(final String fId) {
        Logger2.info("loadFantasyCodes()");
        // Fetches the codes for one fixture, passed as the fixture_id query parameter; empty and
        // error results both switch to the message layout.
        ApiClient.get(Server.fantasyUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())//set access token
                .addQueryParameter("fixture_id", fId)
                .build()
                .getAsObject(FantasyListResponse.class, new ResponseHandler<>(new ApiCallback2<FantasyListResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {
                        try {
                            if (!isAdded() || binding == null) return;
                            ((PredActivity) activity).hideProgressDialog();
                            setContentVisible(true);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    /**
                     * Receives an error response from the server.
                     *
                     * @param httpCode Status code for failed requests
                     * @param errMsg   Error message detail
                     * @param errObj   Field error object, if any
                     */
                    @Override
                    public void onError(int httpCode, String errMsg, Object errObj) {
                        try {
                            if (!isAdded() || binding == null) return;
                            Logger2.info("onError(): " + errMsg);
                            ((PredActivity) activity).hideProgressDialog();
                            setContentVisible(true);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    /**
                     * Receives the parsed response.
                     * @param codes Response object
                     */
                    @Override
                    public void onResponse(FantasyListResponse codes) {
                        try {
                            if (!isAdded() || binding == null)
                                return;
                            ((PredActivity) activity).hideProgressDialog();

                            // With no usable data, the message layout is shown and no ads are
                            // requested.
                            if (codes == null || codes.getData() == null || codes.getData().size() <= 0) {
                                //SHow Error message
                                setContentVisible(true);
                                return;
                            }
                            // Clearing and notifying before addData makes a reload after the
                            // picker replace the rows, including any earlier ad rows, rather than
                            // append to them.
                            setContentVisible(false);
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            adapter.addData(codes.getData());
                            //Ads insertion
                            loadNativeAds(codes.getData().size());
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }));
    }

    private void loadNativeAds(final int dataSize) {
        // Hands the placement key, a start of 0, the row count, the spacing, the adapter, this
        // fragment as callback receiver and the MoPub row layout to AdManager, which reports back
        // through the NativeAdCallback methods below.
        adHelper = new AdManager();
        adHelper.loadNativeAdsBySize(activity, "native_fantasy_list", 0, dataSize,
                adInterval, adapter, this,
                R.layout.native_ad_mp_list);
    }

    /**
     * Stores the fixture id under "id", which onViewCreated reads back; a null or empty id means
     * no codes are loaded and the claim button gets no listener.
     */
    public static FantasyCodesFragment newInstance(String mid) {
        FantasyCodesFragment fragment = new FantasyCodesFragment();
        Bundle args = new Bundle();
        args.putString("id", mid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Switches between the code list and the message layout
     *
     * @param flag true hides the list and shows the message layout, false shows the list
     */
    private void setContentVisible(boolean flag) {
        try {
            if (!isAdded() || binding == null) return;
            // Every switch to the message layout starts a fresh banner request, so repeated empty
            // or error results each trigger one.
            if (flag) {
                showBannerClaimSheet();
                binding.recyclerView.setVisibility(View.GONE);
                binding.messageLayout.setVisibility(View.VISIBLE);
            } else {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.messageLayout.setVisibility(View.GONE);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * showAppListDialog App List Picker dialog to select user preferred app to get FANTASY Codes
     */
    private void showAppListDialog(final String fId, ArrayList<String> appList) {
        try {
            if (!isAdded()) return;
            // The dialog is shown on the child fragment manager, tagged with its class name, and
            // reports its close through onPickerClosed along with the fixture id.
            AppPickerDialog dialog = AppPickerDialog.newInstance(fId, appList);
            dialog.setPickerListener((me, message) -> onPickerClosed(fId, me, message));
            dialog.show(getChildFragmentManager(), dialog.getClass().getName());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A true isMe reloads the codes, but the alert is shown in both cases: it uses the returned
     * message, or msg_code_saved when that message is null or empty, and the user can dismiss it
     * only with the button.
     */
    private void onPickerClosed(final String fId, boolean isMe, String responseMsg) {
        Logger2.debug("onDialogClose(): selectedPos=>");
        if (isMe) {
            //Refresh codes data
            loadFantasyCodes(fId);
        }
        // show message notifying the process result.
        try {
            AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                    .setCancelable(false)
                    .setMessage(responseMsg != null && responseMsg.length() > 0 ?
                            responseMsg : getString(R.string.msg_code_saved))
                    .setPositiveButton(R.string.okay, null).create();
            dialog.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void showBannerClaimSheet() {
        try {
            if (!activity.isFinishing()) {
                if (binding != null) {
                    try {
                        // The container stays hidden until AdManager calls showBannerClaim, so an
                        // empty container is never shown while the banner loads.
                        binding.bannerContainer.setVisibility(View.GONE);
                        new AdManager().loadBanner5(
                                activity,
                                "banner_claim_bottom_sheet",
                                binding.bannerContainer,
                                () -> showBannerClaim());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBannerClaim() {
        // Runs later from the banner callback, so it checks again that the view still exists.
        if (isAdded() && binding != null) binding.bannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeAdsManagerReady(NativeAdsManager nativeAdsManager) {
        // Gives the adapter the manager from which convert pulls ads whenever its cache has none
        // for a slot.
        if (isAdded() && binding != null)
            adapter.setAdsManager(nativeAdsManager);
    }

    @Override
    public void onBannerReady(View inflatedView) {
        if (isAdded() && binding != null) {
            // attachAdView keeps this view as the fallback for ad rows and puts an ad row at index
            // 0.
            adapter.attachAdView(inflatedView);
        }
    }

    @Override
    public void onFirstAdLoaded() {
        if (!isAdded() || binding == null) return;
        try {
            // Same top-of-list check as in insertAdSlot, applied when the first ad arrives.
            if (binding.recyclerView.computeVerticalScrollOffset() == 0)
                binding.recyclerView.scrollToPosition(0); // called here when first ad is loaded
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecyclerAdapterReady(MoPubRecyclerAdapter nAdapter) {
        if (!isAdded() || binding == null) return;
        // Replaces FantasyAdapter as the RecyclerView's adapter with the MoPub wrapper and keeps
        // it so onDestroyView can destroy it.
        nativeAdAdapter = nAdapter;
        binding.recyclerView.setAdapter(nAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * called from AdManager onNativeAdLoaded callback
     */
    @Override
    public void onFacebookAdsLoaded(int oldSize, int size, String adType) {
        // oldSize and adType are not used; only size decides where ad rows go.
        if (!isAdded() || binding == null) return;
        try {
            for (int i = 0; i < size; i++) {
                // Each index that is a multiple of adInterval gets a slot: for size 15 and
                // interval 7 that is 0, 7 and 14.
                if (i % adInterval == 0) { // insert ADS item at adInterval
                    Logger2.debug("Add @ " + i);
                    int position = i;
                    // Each insert is posted to the calling thread's Looper, and the inserts run in
                    // ascending order, so each one sees the rows added by the earlier ones.
                    new Handler().post(() -> insertAdSlot(position));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Later code casts this same reference to PredActivity, so the fragment must be hosted by
        // that activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment container attaches the returned root.
        binding = FantasyLayoutBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        try {
            // The MoPub adapter is destroyed before the RecyclerView drops its adapter, releasing
            // the ads it holds.
            if (nativeAdAdapter != null)
                nativeAdAdapter.destroy(); //destroy MoPub ads adapter
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        binding.recyclerView.setAdapter(null);
        if (adapter != null) adapter.setOnItemClickListener(null);
        // When the App flag is off, binding keeps its old value, so the binding == null guards do
        // not stop late callbacks.
        if (App.getInstance().isBindingEnabled())
            binding = null; // NULLED binding class
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // ENABLE OR DISABLE FEATURE FROM the remote ad configuration
        final String isFeatureEnabled = App.getInstance().getAdJsonValue("fantasy_code_show");
        // The feature runs only when the remote value equals "show", ignoring case; null, empty or
        // any other value shows "coming soon", hides the claim button and loads nothing, leaving
        // adapter null.
        if ((isFeatureEnabled == null || isFeatureEnabled.length() <= 0 || !isFeatureEnabled.equalsIgnoreCase("show"))) {
            Logger2.info("fantasy_code is not ENABLED");
            setContentVisible(true);
            binding.emptyText.setText(R.string.coming_soon);
            try {
                binding.claimButton.setVisibility(View.GONE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return;
        }
        //Now Load RecyclerView Data SETUP FIRST VIEW
        binding.emptyText.setText(R.string.err_empty_view);
        // The adapter is created only after the feature check passes.
        binding.recyclerView.setAdapter(adapter = new FantasyAdapter());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        binding.claimButton.setVisibility(View.VISIBLE);
        try {
            // CHECK IF MATCH IS CANCELED
            if (((PredActivity) activity).fixtures.getMatchCancel() == 1) {
                Logger2.info("Match is not CANCELLED");
                setContentVisible(true);
                binding.emptyText.setText(R.string.err_match_cancelled);
                try {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.claimButton.setVisibility(View.GONE);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return;
            }
            // Codes are loaded and the button is wired only when a non-empty fixture id was passed
            // through newInstance.
            if (getArguments() != null && getArguments().getString("id") != null && getArguments().getString("id").length() > 0) {
                //RECEIVED FIXTURE MATCH ID
                final String fixtureId = getArguments().getString("id");
                loadFantasyCodes(fixtureId);
                //SET onClick Listener for fantasy buttons
                binding.claimButton.setOnClickListener(v -> onCodesClick(fixtureId, v));
                //SEND EVENT TO FIREBASE
                try {
                    // Logs a SELECT_CONTENT analytics event with the fixture id as the item id.
                    Bundle firabase_bundle = new Bundle();
                    firabase_bundle.putString(FirebaseAnalytics.Param.ITEM_ID, fixtureId);
                    firabase_bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Fantasy codes");
                    FirebaseAnalytics.getInstance(activity).logEvent(
                            FirebaseAnalytics.Event.SELECT_CONTENT, firabase_bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Inner class, so it reads the fragment's binding, adHelper, adInterval and activity directly;
     * type 1 rows are codes and type 2 rows are ad containers.
     */
    public class FantasyAdapter extends BaseMultiItemQuickAdapter<FantasyList, BaseViewHolder> {
        public NativeAdsManager adsManager;
        /**
         * Cache of rendered native ads in the order they were taken from the manager; it stays
         * null until setAdsManager runs.
         */
        private List<NativeAd> nativeAds;
        /**
         * Banner view used in any ad row that has no native ad to show.
         */
        private View lastAdView;

        public FantasyAdapter() {
            super(null);
            //Set LayoutResID for each itemType
            addItemType(1, R.layout.pred_fantasy_item);
            addItemType(2, R.layout.native_ad_container);
        }

        /**
         * Stores the view before the isAdded check, so the fallback banner is kept even when the
         * insert is skipped.
         */
        private void attachAdView(View adView) {
            lastAdView = adView;
            Logger2.debug("******U*****");
            try {
                if (!isAdded() || binding == null) {
                    return;
                }
                // Removing an existing ad at index 0 before adding one keeps exactly one ad at the
                // top; on an empty list, get(0) throws and the outer catch skips the insert.
                if (getData().get(0).getItemType() == 2) removeAt(0);
                addData(0, new FantasyList(2));
                // The span lookup is consulted only by a GridLayoutManager, where it makes row 0
                // span the full width.
                setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
                    // show AD banner on all horizontal width
                    if (position == 0) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                });
                try {
                    if (binding.recyclerView.computeVerticalScrollOffset() == 0)
                        binding.recyclerView.scrollToPosition(0); // called here when banner is loaded
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setAdsManager(NativeAdsManager adsManager) {
            this.adsManager = adsManager;
            // Each new manager starts an empty cache, so ads cached from an earlier manager are
            // dropped.
            this.nativeAds = new ArrayList<>(); // this allows native ads to be cached
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, FantasyList item) {
            switch (holder.getItemViewType()) {
                case 2:
                    final int position = holder.getAdapterPosition();
                    // Maps an ad row to a cache index: with interval 7, position 0 gives index 0,
                    // position 7 gives 1 and position 14 gives 2.
                    int adPosition = (position / adInterval);

                    holder.getView(R.id.fbAdView).setVisibility(View.VISIBLE);
                    //-----> RENDER AD ON THIS POSITION <---------
                    NativeAd nativeAd = null;
                    Logger2.debug("nativeAd position: " + position);
                    try {
                        Logger2.debug("nativeAd mAdItems: " + (nativeAds != null ? nativeAds.size() : "0"));
                        // A cached ad is reused when one exists for the index; otherwise the next
                        // ad is taken from a loaded manager and appended to the cache.
                        if (nativeAds != null && nativeAds.size() > adPosition) {
                            nativeAd = nativeAds.get(adPosition);
                        } else {
                            if (adsManager != null) {
                                Logger2.info("nativeAd Requesting for new AD " + adsManager.isLoaded());
                                if (adsManager.isLoaded()) {
                                    nativeAd = adsManager.nextNativeAd();
                                    // An invalidated ad is neither rendered nor cached, so the slot
                                    // shows the banner and asks the manager again on its next bind.
                                    if (!nativeAd.isAdInvalidated())
                                        nativeAds.add(nativeAd);
                                    else {
                                        Logger2.info("nativeAd is invalidated!");
                                        nativeAd = null;
                                    }
                                }
                            }
                        }
                        // A native ad is rendered into fbAdView; without one, the stored banner
                        // view is attached to the adView container instead.
                        if (nativeAd != null) { //FACEBOOK AD FOUND
                            Logger2.debug("nativeAd rendering...@" + position);
                            final NativeAdLayout adVView = holder.getView(R.id.fbAdView);
                            if (adHelper != null)
                                adHelper.inflateFacebookNativeAdViewWithBackground(activity, adVView, nativeAd);
                        } else { //NOT FOUND
                            Logger2.debug("FBnativeAd is null...@" + position);
                            if (adHelper != null)
                                adHelper.attachAdView((ViewGroup) holder.getView(R.id.adView), lastAdView);
                        }
                    } catch (Exception e) {
                        // Any exception while picking or rendering a native ad falls back to the
                        // banner view.
                        e.printStackTrace();
                        if (adHelper != null)
                            adHelper.attachAdView((ViewGroup) holder.getView(R.id.adView), lastAdView);
                    }
                    break;
                case 1:
                    // The fee and winning amounts get a rupee or dollar suffix depending on
                    // App.isIndianUser().
                    holder.setText(R.id.appName, item.getAppName())
                            .setText(R.id.code, String.valueOf(item.getCode()))
                            .setText(R.id.txtTeam, String.valueOf(item.getTotalTeam()).concat(" Teams"))
                            .setText(R.id.txtTeamWinner, String.valueOf(item.getTotalWinner()))
                            .setText(R.id.txtFees, String.valueOf(item.getEntryFees()).
                                    concat(App.getInstance().isIndianUser() ? getString(R.string.currency)
                                            : getString(R.string.currency_dollar)))
                            .setText(R.id.txtWin, String.valueOf(item.getWinningAmount()).
                                    concat(App.getInstance().isIndianUser() ? getString(R.string.currency)
                                            : getString(R.string.currency_dollar)));
                    break;
            }
        }
    }
}
