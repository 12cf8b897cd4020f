/*
 * Shows the user's ticket list from the server in a two-column grid with live countdowns, mixes ad
 * slots into that grid, and lets the user open a ticket's details in a bottom sheet and buy it.
 * onViewCreated sets up the grid and starts loading a purchase interstitial. Each onResume
 * refetches the list, which refills the adapter, restarts the countdown, opens a ticket named in
 * the arguments and requests native ads. Tapping a card's coin button fetches the ticket's details
 * and shows the sheet; its confirm button calls buyTicket, which posts the purchase, subscribes to
 * the ticket's messaging topic and opens another screen. Interstitial and native ad callbacks
 * store their results in fields that showAds and the adapter read later. The view binding is
 * shared by all of these paths, and every network and ad callback checks isAdded() and binding
 * before it touches views.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.ServerResponse;
import com.lanrilin.realcashgames.pro.core.model.Ticket;
import com.lanrilin.realcashgames.pro.core.model.TicketListResponse;
import com.lanrilin.realcashgames.pro.core.model.TicketResponse;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.unity3d.ads.UnityAds;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The host activity must implement ListenerHost, because onAttach casts the context to it; all
 * progress display and messages go through that host.
 */
public class TicketFragment extends Fragment implements AdManager.InterstitialCallback {

    private FragmentHistoryBinding binding;
    private TicketAdapter ticketAdapter;
    private Activity activity;
    private ListenerHost callback;
    /**
     * Grid column count. It is used for the first layout manager and again when the MoPub adapter
     * replaces it.
     */
    private int spanCount = 2;
    /**
     * Spacing of ad slots. onFacebookAdsLoaded inserts ads at indexes 0, 7, 14 and so on, and
     * convert maps an ad row to a cached ad by position / adInterval, so position 14 uses cache
     * index 2.
     */
    private int adInterval = 7;

    /**
     * Cache of Facebook native ads, read by ad slot index. It is reset to empty when a manager
     * becomes ready and grows as ad rows are bound.
     */
    private List<NativeAd> nativeAds;
    private NativeAdsManager nativeAdsManager;
    private MoPubRecyclerAdapter mopubAdapter;
    private AdManager adManager;
    private String unityPlacementId;
    private MoPubInterstitial mopubInterstitial;
    private InterstitialAd fbInterstitialAd;

    /**
     * Each ready callback only stores its ad. showAds later checks which one is actually ready and
     * shows it.
     */
    @Override
    public void onMoPubInterstitialReady(MoPubInterstitial mpIntAd) {
        mopubInterstitial = mpIntAd;
    }

    @Override
    public void onFacebookInterstitialReady(InterstitialAd fbIntAd) {
        fbInterstitialAd = fbIntAd;
    }

    @Override
    public void onUnityInterstitialReady(String placementId) {
        unityPlacementId = placementId;
    }

    /**
     * The arguments bundle is read later by handleNotification, using the keys PAGE and id.
     */
    public static TicketFragment newInstance(Bundle bundle) {
        TicketFragment fragment = new TicketFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the context is not an Activity that implements
        // ListenerHost.
        activity = (Activity) context;
        callback = (ListenerHost) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The root view is returned as the fragment's view and is kept
        // through binding until onDestroyView.
        binding = FragmentHistoryBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // showAds runs before the ad objects below are destroyed. Each cleanup step sits in its
        // own try block, so an exception in one step still lets the later steps run.
        showAds();
        try {
            if (nativeAdsManager != null) {
                // Clearing the listener stops the manager from calling back into this fragment
                // after its view is gone.
                nativeAdsManager.setListener(null);
                nativeAdsManager = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (fbInterstitialAd != null) {
                fbInterstitialAd.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (mopubInterstitial != null) {
                mopubInterstitial.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


        try {
            // Detaches whichever adapter was set last, either TicketAdapter or the MoPub wrapper
            // that onRecyclerAdapterReady installs.
            binding.recyclerView.setAdapter(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }


        try {
            if (ticketAdapter != null) {
                ticketAdapter.setOnItemClickListener(null);
                // Stops the timer so it no longer notifies an adapter whose views are being
                // destroyed.
                ticketAdapter.stopCountdown();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }


        // The binding is cleared only when the App flag allows it. The callbacks' binding == null
        // checks then keep them away from the destroyed views.
        if (App.getInstance().isBindingEnabled()) binding = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The timer is stopped while paused. onResume refetches the list, and a non-empty
            // result starts a new timer through startCountdown.
            if (ticketAdapter != null) ticketAdapter.stopCountdown();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug("onResume()");
        // Every return to the foreground redoes the whole list load, including the countdown, the
        // notification check and the native ad request.
        fetchTicketList();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new AdManager is created for each view. It must exist before loadBuyTicketInterstitial
        // and the ad callbacks use it.
        adManager = new AdManager();

        binding.emptyView.emptyText.setText(R.string.empty_ticket);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        // The field is assigned inside the call, so ticketAdapter and the recycler's first adapter
        // are the same object.
        binding.recyclerView.setAdapter(ticketAdapter = new TicketAdapter());
        // A tap on a card opens the ticket screen. The coin button inside the card has its own
        // listener, set in convert.
        ticketAdapter.setOnItemClickListener((adapter, view1, position) -> onTicketClicked(adapter, view1, position));


        // The analytics event is wrapped in its own try block, so a failure here does not stop
        // setup before the interstitial load.
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Tickets");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Menu");
            FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadBuyTicketInterstitial();
    }


    private void loadBuyTicketInterstitial() {
        try {

            // The loaded ad comes back through one of the three onXxxReady methods above, because
            // this fragment is passed as the callback.
            adManager.loadInterstitial(activity, "int_buy_ticket", this,false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The purchase path: a local end-time check, then a POST with the bearer token and ticket_id,
     * then a result handled in the callbacks below.
     */
    private void buyTicket(Ticket ticket) {
        // isTicketOver also returns true when the fragment is not added or has no binding, so no
        // request is sent in that state either.
        if (isTicketOver(ticket)) {
            callback.showMessage(getString(R.string.err_ticket_over));
            return;
        }
        // The progress shown here is hidden again in onError and onResponse.
        callback.showProgress();

        String url = Server.buyTicketUrl;
        //noinspection unchecked
        ApiClient.post(url)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("ticket_id", ticket.getId())
                .build()
                .getAsObject(ServerResponse.class, new ResponseHandler<>(new ApiCallback2<ServerResponse>() {
                    @Override
                    public void onError(int errorCode, String errorMsg, Object errorResponseObj) {
                        try {

                            // If the fragment left the screen while the request was running,
                            // nothing is shown.
                            if (!isAdded() || binding == null)
                                return;
                            Logger2.debug("buyTicket Err " + errorMsg);

                            // The server's error text is shown as an alert, progress is hidden,
                            // and showAds then tries an interstitial.
                            App.getInstance().showAlert(activity, errorMsg);
                            callback.hideProgress();
                            showAds();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onEmpty(String errorMsg) {

                    }

                    @Override
                    public void onResponse(ServerResponse response) {

                        // This also requires activity, because the intent below and the alert path
                        // depend on a live host.
                        if (activity == null || !isAdded() || binding == null)
                            return;

                        callback.hideProgress();

                        try {
                            // Subscribing to TICKET_ plus the id lets messages sent for this
                            // ticket reach the device once it is bought.
                            subscribeToTicketTopic(ticket.getId());
                            Bundle fragBundle = new Bundle();
                            // BaseFragmentActivity reads these bundle values and the extra below
                            // to pick what it shows.
                            fragBundle.putInt("type", 4);
                            fragBundle.putInt("jump_to", 0);
                            Intent intent = new Intent(getContext(), BaseFragmentActivity.class);
                            intent.putExtra("bundle", fragBundle);
                            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "PF");
                            startActivity(intent);
                            // The interstitial is attempted after the next screen has been
                            // started.
                            showAds();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }


                    }
                }));


    }


    /**
     * Returns true when the ticket has no end time, the end time cannot be parsed, the fragment is
     * not added or detached, or binding is null. Otherwise it compares the end time with the
     * current time: for an end time of 10:00:00.000 and a current time of 10:00:00.000, the
     * difference is 0, so the ticket counts as over.
     */
    private boolean isTicketOver(Ticket ticket) {
        long now = System.currentTimeMillis();
        if (ticket.getEndTime() != null && isAdded() && binding != null && !isDetached()) {


            Date endTime = AppUtils.parseDefaultDate(ticket.getEndTime());
            if (endTime != null) {
                if (endTime.getTime() - now <= 0)
                    return true;
            } else {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * Loads one ticket by id through a POST. A response with a ticket opens the bottom sheet;
     * otherwise the server's message is shown.
     */
    private void fetchTicketDetail(String id) {
        callback.showProgress();
        String url = Server.ticketShowUrl;
        //noinspection unchecked
        ApiClient.post(url)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("id", id)
                .build()
                .getAsObject(TicketResponse.class, new ResponseHandler<>(new ApiCallback2<TicketResponse>() {
                    @Override
                    public void onError(int errorCode, String errorMsg, Object errorResponseObj) {
                        try {

                            if (!isAdded() || binding == null)
                                return;
                            Logger2.debug("getTicketDetail Err " + errorMsg);
                            callback.showMessage(errorMsg);
                            callback.hideProgress();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onEmpty(String errorMsg) {

                    }

                    @Override
                    public void onResponse(TicketResponse response) {
                        try {

                            if (!isAdded() || binding == null)
                                return;
                            callback.hideProgress();
                            // A response without a ticket means failure here, and
                            // response.getMessage() carries the reason.
                            if (response.getTicket() != null) {
                                showTicketSheet(response.getTicket());
                            } else {
                                Logger2.info("getTicketDetail Err Response: " + response.getMessage());
                                callback.showMessage(response.getMessage());
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));

    }

    /**
     * GET with the bearer token. The three callbacks cover an empty result, an error and a list.
     */
    private void fetchTicketList() {
        callback.showProgress();

        ApiClient.get(Server.ticketsUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()

                .getAsObject(TicketListResponse.class, new ResponseHandler<>(new ApiCallback2<TicketListResponse>() {
                    @Override
                    public void onEmpty(String message) {
                        try {

                            if (!isAdded() || binding == null)
                                return;
                            callback.hideProgress();
                            Logger2.debug("getTickets onEmpty " + message);
                            // The empty state is shown for an empty result, an error and a list
                            // that is null or has no items.
                            binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, Object errorResponseObj) {
                        try {

                            if (!isAdded() || binding == null)
                                return;
                            callback.hideProgress();
                            Logger2.debug("getTickets Err " + errorMsg);
                            binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }


                    }




                    @Override
                    public void onResponse(TicketListResponse ticketListResponse) {
                        try {



                            if (!isAdded() || binding == null)
                                return;

                            callback.hideProgress();

                            if (ticketListResponse.getTicketList() != null && ticketListResponse.getTicketList().size() > 0) {
                                Logger2.info("ticket list: " + ticketListResponse.getTicketList());

                                binding.emptyView.getRoot().setVisibility(View.GONE);
                                // The adapter's data is replaced in place, which also drops ad
                                // placeholders inserted by an earlier fetch.
                                ticketAdapter.getData().clear();
                                ticketAdapter.addData(ticketListResponse.getTicketList());
                                // Restarted for each new list. startCountdown cancels any timer
                                // that is already running.
                                ticketAdapter.startCountdown();

                                // This must run after the data is added, because
                                // handleNotification searches the adapter's items for the ticket
                                // id.
                                handleNotification();
                                // The ad request is sized by the ticket count from the server,
                                // before any ad rows are inserted.
                                int clientListSize = ticketListResponse.getTicketList().size();
                                loadNativeTicketAds(clientListSize);
                            } else {
                                binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Opens the detail sheet for a ticket id passed in the fragment arguments, once that ticket
     * appears in the loaded list, and logs an analytics event for it.
     */
    private void handleNotification() {
        Logger2.debug("handleNotification()");
        try {

            Bundle bundle = getArguments();
            // The store hands both pages the same arguments, and the id is a ticket's only when it
            // opened on page 0.
            if (bundle == null || bundle.getInt("PAGE") != 0 || bundle.getString("id") == null || getContext() == null)
                return;

            // The lookup builds a Ticket from the id alone, so finding the listed ticket depends
            // on Ticket's equality rule.
            if (ticketAdapter != null && ticketAdapter.getData().contains(new Ticket(bundle.getString("id")))) {
                Ticket ticket = ticketAdapter.getItem(ticketAdapter.getData().indexOf(new Ticket(bundle.getString("id"))));
                if (ticket != null) {
                    Logger2.info("handleNotification(): " + ticket);
                    // Handled once: a later list fetch (every resume) must not open it again.
                    bundle.remove("id");

                    // Details are fetched fresh from the server rather than taken from the list
                    // item, and showTicketSheet runs when they arrive.
                    fetchTicketDetail(ticket.getId());

                    try {
                        Bundle eventBundle = new Bundle();
                        eventBundle.putString(FirebaseAnalytics.Param.ITEM_ID, ticket.getId());
                        eventBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ticket.getTitle());
                        eventBundle.putString("source", "Notification");
                        eventBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Ticket open");
                        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, eventBundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger2.debug("ticket is null");
                }

            }


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens BaseFragmentActivity with the tapped ticket's id under tournament_id. Any exception is
     * caught and logged, so a failed tap does nothing.
     */
    private void onTicketClicked(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            Ticket list = (Ticket) baseQuickAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("tournament_id", list.getId());
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "TLF");
            intent.putExtra("bundle", bundle);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests native ads for a list of clientListSize tickets with slots every adInterval items.
     * The callbacks below install whichever network's result arrives, into the adapter or in place
     * of it.
     */
    private void loadNativeTicketAds(int clientListSize) {

        adManager.loadNativeAdsBySize(activity, "native_ticket_list", 0,clientListSize, adInterval, ticketAdapter, new AdManager.NativeAdCallback() {
            // A placeholder of item type 2 is inserted only when the item at that index is not
            // already an ad, so a repeated callback does not stack two ad rows.
            private void addAdAtPosition(int adIndex) {
                if (ticketAdapter.getItem(adIndex).getItemType() != 2)
                    ticketAdapter.addData(adIndex, new Ticket(2));

                try {
                    // Inserting at index 0 while the list is at the top scrolls back to 0, so the
                    // new ad row is visible rather than pushed above the viewport.
                    if (adIndex == 0 && !binding.recyclerView.canScrollVertically(-1))
                        binding.recyclerView.scrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBannerReady(View banner) {
                Logger2.info("inflateUnityAd() ");
                if (!isAdded() || binding == null) return;
                ticketAdapter.onUnityBannerLoaded(banner);
            }

            @Override
            public void onNativeAdsManagerReady(NativeAdsManager adsManager) {

                if (!isAdded() || binding == null) return;

                // Ads are pulled from the manager lazily in convert as ad rows bind. Resetting the
                // cache here makes those rows take fresh ads from the new manager.
                nativeAdsManager = adsManager;

                nativeAds = new ArrayList<>();
            }

            @Override
            public void onRecyclerAdapterReady(MoPubRecyclerAdapter mpAdapter) {


                if (!isAdded() || binding == null) return;

                // The MoPub wrapper replaces TicketAdapter on the recycler, and a new grid manager
                // with the same span count is set alongside it.
                mopubAdapter = mpAdapter;
                binding.recyclerView.setAdapter(mopubAdapter);
                binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(),spanCount));

            }

            @Override
            public void onFirstAdLoaded() {
                // When an ad arrives while the list is at the top, scrolling to 0 keeps the first
                // row in view.
                if (!isAdded() || binding == null) return;
                try {
                    if (!binding.recyclerView.canScrollVertically(-1))
                        binding.recyclerView.scrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Marks a slot wherever adIndex % adInterval == 0 over the ticket count. For 15
            // tickets and an interval of 7, the slots are 0, 7 and 14. ad_list_size and adType are
            // not used here.
            @Override
            public void onFacebookAdsLoaded(int ad_list_size, int clientListSize, String adType) {
                if (!isAdded() || binding == null) return;
                try {
                    for(int adIndex=0;adIndex<clientListSize;adIndex++){
                        if(adIndex%adInterval == 0){
                            Logger2.info("Add @ "+adIndex);
                            final int finalAdIndex = adIndex;
                            // Each insert is posted to the current thread's looper, so it runs
                            // after this callback returns rather than during it.
                            new Handler().post(() -> addAdAtPosition(finalAdIndex));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, R.layout.item_reward_mp_ad);

    }

    /**
     * Shows at most one interstitial, trying MoPub first, then Facebook, then Unity, and checking
     * each for readiness. When none is ready it calls onInterstitialDismissed2 directly, which
     * only logs.
     */
    private void showAds() {

        try {
            if (mopubInterstitial != null && mopubInterstitial.isReady()) {
                Logger2.debug("showAds: mpAd");
                mopubInterstitial.show();
            } else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded() && !fbInterstitialAd.isAdInvalidated()) {
                Logger2.debug("showAds: fbAd");
                fbInterstitialAd.show();
            } else if (unityPlacementId != null && unityPlacementId.length() > 0 && UnityAds.getPlacementState(unityPlacementId) == UnityAds.PlacementState.READY) {
                adManager.showUnityInterstitial(activity, unityPlacementId, this);
            } else {
                onInterstitialDismissed2();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Builds the sheet with the ticket under the key obj and shows it only while the fragment is
     * attached and has a view. The listener is set after show() is called.
     */
    private void showTicketSheet(Ticket ticket) {

        try {
            TicketBottomSheet sheet = new TicketBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", ticket);
            sheet.setArguments(bundle);

            if (isAdded() && binding != null && !isDetached()) {
                sheet.show(getChildFragmentManager(), sheet.getTag());
            }

            sheet.setListener(new ClickListener() {
                @Override
                public void onClick(String title) {
                    // The id passed to onClick is not used. The captured ticket is bought, after
                    // the sheet is dismissed.
                    sheet.dismissAllowingStateLoss();
                    buyTicket(ticket);
                }

                @Override
                public void onItemClick(int position, Object obj) {
                }

            });

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Subscribes this device to the ticket's messaging topic. The result is only logged, and a
     * failure is not retried.
     */
    private void subscribeToTicketTopic(String tId) {
        FirebaseMessaging.getInstance().subscribeToTopic("TICKET_" + tId)
                .addOnCompleteListener(task -> {
                    Logger2.debug("subscribeToTopic TICKET_"+tId+" SUCCESS=>" + task.isSuccessful());
                    if (!task.isSuccessful()) {
                        Logger2.debug("FAILED:");
                    }


                });
    }

    /**
     * Bottom sheet showing a ticket's title, coins and descriptions, with a buy or sold-out
     * button. It reads the ticket from its arguments and reports a purchase through the listener
     * set by showTicketSheet.
     */
    public static class TicketBottomSheet extends BottomSheetDialogFragment {

        private TicketBottomSheetBinding binding;
        private Ticket ticket;
        private ClickListener listener;

        /**
         * Fills the sheet from ticket. onCreateDialog calls it after binding has been inflated, so
         * both must already be set.
         */
        private void populateSheet() {
            Logger2.info("tickets: " + ticket.toString());

            try {
                binding.titleText.setText(ticket.getTitle());
                binding.titleText.setSelected(true);
                // Coins are formatted into the rank_coins string resource.
                binding.coinsText.setText(String.format(getString(R.string.rank_coins), ticket.getCoins()));

                // Both descriptions are rendered from HTML by AppUtils.
                binding.shortDescText.setText(AppUtils.toSpannedHtml(ticket.getShortDescription()));
                binding.longDescText.setText(AppUtils.toSpannedHtml(ticket.getLongDescription()));

                // Sold out means participated >= maxUser, for example 50 of 50. The button then
                // only closes the sheet, which cannot be cancelled otherwise.
                if (ticket.getParticipated() >= ticket.getMaxUser()) {
                    binding.buyButton.setText(R.string.btn_ticket_sold_out);
                    binding.buyButton.setOnClickListener(v -> dismissAllowingStateLoss());
                } else {
                    binding.buyButton.setOnClickListener(this::onConfirmClicked);
                }


            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        private void onConfirmClicked(View view) {
            // The listener is optional. Without one, the confirm button only closes the sheet.
            if (listener != null) listener.onClick(ticket.getId());
            dismissAllowingStateLoss();
        }

        public void setListener(ClickListener bsdClickListener) {
            this.listener = bsdClickListener;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The custom theme is applied in onCreate, before super.onCreateDialog builds the
            // dialog with it.
            setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
            final Bundle bundle = getArguments();
            if (bundle != null) {
                // The ticket comes from the obj key that showTicketSheet sets. Without arguments,
                // ticket stays null and the toString call below throws.
                ticket = (Ticket) bundle.getSerializable("obj");
            } else {
                Logger2.debug("bundle is null");
            }
            Logger2.debug("" + ticket.toString());
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // super.onCreateDialog returns a BottomSheetDialog for this fragment type, which the
            // cast relies on. The binding's root becomes its content.
            BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            binding = TicketBottomSheetBinding.inflate(LayoutInflater.from(getContext()));
            dialog.setContentView(binding.getRoot());
            populateSheet();
            dialog.setCanceledOnTouchOutside(true);
            // This call comes after setCanceledOnTouchOutside, and the later call decides
            // cancelability. The sheet therefore closes through its button, not by back or an
            // outside tap.
            dialog.setCancelable(false);
            return dialog;
        }

        @Override
        public void onDestroyView() {
            // Uses the same App flag as the outer fragment to decide whether the binding is
            // released.
            if (App.getInstance().isBindingEnabled()) binding = null;
            super.onDestroyView();
        }


    }

    @Override
    public void onInterstitialShown2() {
    }

    /**
     * showAds also calls this when no interstitial is ready, so it runs on both paths and only
     * logs.
     */
    @Override
    public void onInterstitialDismissed2() {
        Logger2.info("performAction()");
    }

    /**
     * Inner adapter that reads the outer fragment's binding, ad fields and isAdded(). Item type 1
     * is a ticket card and type 2 is an ad slot, both held as Ticket objects.
     */
    public class TicketAdapter extends BaseMultiItemQuickAdapter<Ticket, BaseViewHolder> {

        private CountDownTimer countdownTimer;

        private View unityBannerView;

        public TicketAdapter() {
            // Starts with no data. Items arrive through addData from fetchTicketList and the ad
            // callbacks.
            super(null);
            addItemType(1, R.layout.item_ticket);
            addItemType(2, R.layout.native_ad_container);
            // Registers the coin button as a child click view. convert also sets a direct click
            // listener on it for each bind.
            addChildClickViewIds(R.id.coin);
        }

        /**
         * Inserts a type-2 Ticket at index 0 as the row for the banner.
         */
        private void addAdPlaceholder() {
            addData(0, new Ticket(2));
        }

        /**
         * Stores the banner so that ad rows without a Facebook ad can show it. An existing ad row
         * at 0 is removed, and a new placeholder is posted so that row is bound again. On an empty
         * list get(0) throws and the outer catch ends the method.
         */
        private void onUnityBannerLoaded(View unityBannerView) {
            try {
                Logger2.info("U() onUnityBannerLoaded()");
                this.unityBannerView = unityBannerView;
                if (!isAdded() || binding == null) return;
                if (getData().get(0).getItemType() == 2) removeAt(0);
                new Handler().post(this::addAdPlaceholder);

                // the first position spans the whole row
                setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> position == 0 ?
                        gridLayoutManager.getSpanCount() : 1);

                try {
                    if (!binding.recyclerView.canScrollVertically(-1))
                        binding.recyclerView.scrollToPosition(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Sold-out tickets, where participated >= maxUser, do nothing on tap. Others fetch their
         * details and then open the sheet.
         */
        private void onBuyClicked(Ticket ticket, View view) {
            if (ticket.getParticipated() < ticket.getMaxUser())
                fetchTicketDetail(ticket.getId());
        }

        /**
         * Writes the remaining time held in the ticket's diff, formatted by AppUtils with the left
         * string.
         */
        private void bindTimerText(Ticket ticket, BaseViewHolder helper) {
            try {
                helper.setText(R.id.timer, AppUtils.formatCountdown(ticket.getDiff(), getString(R.string.left)));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * For ticket rows this also rewrites the timer text on each bind, including the binds that
         * the countdown triggers through notifyItemChanged with a payload.
         */
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            try {
                if (holder.getItemViewType() == 1) {
                    Ticket ticket = getItem(position);
                    bindTimerText(ticket, holder);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        public void convert(BaseViewHolder helper, Ticket item) {
            ViewGroup adView;
            switch (helper.getItemViewType()) {
                case 1:
                    View cardBg = helper.getView(R.id.cardBg);
                    // The card background is chosen by AppUtils from the adapter position.
                    cardBg.setBackgroundResource(AppUtils.getBackgroundRes(helper.getAdapterPosition()));

                    helper.setText(R.id.timer, AppUtils.formatCountdown(item.getDiff(), getString(R.string.left)));
                    // Zero coins show as Free. Participation shows as a count over the maximum,
                    // for example 12/50.
                    helper.setText(R.id.title, item.getTitle())
                            .setText(R.id.coin, (item.getCoins() == 0) ? "Free" : String.valueOf(item.getCoins()))
                            .setText(R.id.participated, String.valueOf(item.getParticipated()).concat("/").concat(String.valueOf(item.getMaxUser())));
                    final MaterialButton button = helper.getView(R.id.coin);

                    Logger2.info("@pos: " + helper.getAdapterPosition() + "\t" + item.getParticipated() + "\t>=" + item.getMaxUser());

                    // A sold-out card replaces the coin text with the sold-out label, and icon
                    // resource 0 removes the coin icon.
                    if (item.getParticipated() >= item.getMaxUser()) {
                        helper.setText(R.id.coin, R.string.btn_ticket_sold_out);
                        button.setIconResource(0);
                    } else
                        button.setIconResource(R.drawable.coin);

                    try {
                                            // The image URL is resolved by AppUtils. A failed load
                                            // falls back to the app logo drawable.
                                            Glide.with(getContext()).asBitmap().load(AppUtils.resolveServerUrl(item.getImage()))
                    .error(R.drawable.ic_app_logo_joystick).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            try {
                                ((ImageView) helper.getView(R.id.image)).setImageBitmap(resource);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
                    Glide.with(activity)
                            .load(AppUtils.resolveServerUrl(item.getImage()))
                            .placeholder(R.drawable.ic_app_logo_joystick)
                            .error(R.drawable.ic_app_logo_joystick)
                            .into((ImageView) helper.getView(R.id.image));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The listener captures this bind's item, so a recycled view always acts on
                    // the ticket it currently shows.
                    helper.getView(R.id.coin).setOnClickListener(view -> onBuyClicked(item, view));


                    // diff is recomputed from the end time at bind time. An end time 60 s away
                    // gives a diff of 60000 before the timer text is written below.
                    if (item.getEndTime() != null) {
                        Date endTime = AppUtils.parseDefaultDate(item.getEndTime());
                        long now = System.currentTimeMillis();
                        if (endTime != null) {
                            item.setDiff(endTime.getTime() - now);
                        }
                    }

                    bindTimerText(item, helper);
                    break;
                case 2:

                    final int adIndex = helper.getAdapterPosition();

                    // Maps the row to a cache slot: position 0 gives 0, 7 gives 1, and 13 gives 1.
                    final int nativeAdPosition = adIndex / adInterval;
                    helper.getView(R.id.fbAdView).setVisibility(View.VISIBLE);
                    Logger2.info("nativeAd position: " + adIndex);

                    NativeAd nativeAd = null;
                    try {
                        // A cached ad is reused when that slot exists. Otherwise the next ad is
                        // taken from a loaded manager and cached, unless it is already
                        // invalidated.
                        if (nativeAds != null && nativeAds.size() > nativeAdPosition) {
                            nativeAd = nativeAds.get(nativeAdPosition);
                        } else if (nativeAdsManager != null) {


                            Logger2.debug("nativeAd Requesting for new AD " + nativeAdsManager.isLoaded());
                            if (nativeAdsManager.isLoaded()) {
                                nativeAd = nativeAdsManager.nextNativeAd();
                                if (!nativeAd.isAdInvalidated())
                                    nativeAds.add(nativeAd);
                                else {
                                    Logger2.debug("nativeAd is invalidated!");
                                    nativeAd = null;
                                }
                            }
                        }

                        // A Facebook ad is rendered into fbAdView. With none, the stored Unity
                        // banner is attached to adView instead, and the exception path below uses
                        // the same fallback.
                        if (nativeAd != null) {
                            Logger2.info("nativeAd rendering...@" + adIndex);

                            NativeAdLayout adLayout = helper.getView(R.id.fbAdView);
                            if (adManager != null)
                                adManager.populateNativeAdWithIcon(getContext(), adLayout, nativeAd);
                        } else {

                            Logger2.info("FBnativeAd is null...@" + adIndex);

                            adView = helper.getView(R.id.adView);

                            if (adManager != null)
                                adManager.attachAdView(adView, unityBannerView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        adView = helper.getView(R.id.adView);
                        if (adManager != null)
                            adManager.attachAdView(adView, unityBannerView);

                    }


                    break;

            }


        }

        /**
         * Only one timer runs, because any earlier one is cancelled first. The duration passed is
         * the current epoch time in milliseconds, so the timer keeps ticking every
         * Server.timeoutMillis until stopCountdown cancels it.
         */
        public void startCountdown() {
            stopCountdown();
            countdownTimer = new CountDownTimer(System.currentTimeMillis(), Server.timeoutMillis) {
                @Override
                public void onTick(long l) {
                    long now = System.currentTimeMillis();
                    boolean keepTimerOn = false;
                    // Each tick walks all items, ad rows included. Items without a parsable end
                    // time are skipped.
                    final int clientListSize = getData().size();
                    for (int i = 0; i < clientListSize; i++) {
                        final Ticket ticket = getData().get(i);
                        if (ticket != null && ticket.getEndTime() != null) {
                            Date endTime = AppUtils.parseDefaultDate(ticket.getEndTime());
                            if (endTime != null) {
                                long diff = endTime.getTime() - now;
                                if (diff > 0) {
                                    // Only tickets with time left are updated. A ticket ending
                                    // 5400 ms from now gets a diff of 4400, and its row is
                                    // notified with the ticket as payload. Expired tickets keep
                                    // their last diff.
                                    ticket.setDiff(diff - 1000);
                                    notifyItemChanged(i, ticket);

                                }
                            }
                        }
                    }

                    Logger2.debug("keepTimerOn: " + keepTimerOn);
                }

                @Override
                public void onFinish() {
                    // If the timer ever finishes, every row is rebound.
                    notifyDataSetChanged();
                }
            };
            countdownTimer.start();
        }

        /**
         * Safe to call repeatedly. After cancel the field is null, so a second call does nothing.
         */
        public void stopCountdown() {

            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
        }

    }

}
