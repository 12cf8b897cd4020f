/*
 * Lists purchasable tickets in a vertically paging list, showing each ticket's live countdown and
 * palette-tinted artwork, and lets the user open a ticket's detail sheet and buy it. On view
 * creation the fragment builds the adapter, fetches the ticket list and preloads two interstitial
 * ads. Tapping a row fetches that ticket's detail. Confirming in the sheet calls buyTicket, and a
 * successful purchase subscribes to a push topic, opens the next screen, shows the purchase ad and
 * closes the host activity. Each network callback checks isAdded() and a non-null binding before
 * touching views, because the response may arrive after the view is gone.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.ServerResponse;
import com.lanrilin.realcashgames.pro.core.model.Ticket;
import com.lanrilin.realcashgames.pro.core.model.TicketListResponse;
import com.lanrilin.realcashgames.pro.core.model.TicketResponse;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment that owns the list, the two ad slots and the per-row countdown timers; the inner
 * adapter reads its binding and calls back into its private methods.
 */
public class TicketListFragment extends BaseFragment {

    /**
     * Unity placement for the purchase interstitial, filled by the purchase ad callback and read
     * by showBuyTicketAd.
     */
    private String buyTicketPlacementId;
    /**
     * Unity placement for the scroll interstitial, filled through adCallback and checked for READY
     * state before use.
     */
    private String fantasyCodePlacementId;
    /**
     * View binding, valid from onCreateView; callbacks treat null as "view destroyed" and skip
     * their UI work.
     */
    private TicketListBinding binding;
    private List<Ticket> tickets = new ArrayList<Ticket>();
    /**
     * Created in onViewCreated before either ad load; the load and show methods dereference it, so
     * they must not run earlier.
     */
    private AdManager adHelper;
    private com.facebook.ads.InterstitialAd buyTicketFbAd;
    private com.facebook.ads.InterstitialAd fantasyCodeFbAd;
    private com.mopub.mobileads.MoPubInterstitial buyTicketMopubAd;
    private com.mopub.mobileads.MoPubInterstitial fantasyCodeMopubAd;
    private TicketAdapter adapter;
    private String tournamentId;
    private SnapHelper snapHelper;
    /**
     * Last detail sheet shown, kept so buyTicket can dismiss it before showing progress.
     */
    private TicketFragment.TicketBottomSheet ticketDialog;
    /**
     * True while a scroll interstitial is on screen; it blocks only the MoPub branch of
     * showFantasyAd and is reset on dismissal.
     */
    private boolean adLoading = false;
    /**
     * Every running row timer, so onDestroyView can cancel them all even for rows whose holders
     * are no longer bound.
     */
    private final List<CountDownTimer> rowTimers = new ArrayList<CountDownTimer>();

    /**
     * Shared callback for the scroll interstitial, used both for loading and for showing the Unity
     * variant, so dismissal of any shown ad routes back here.
     */
    private AdManager.InterstitialCallback adCallback = new AdManager.InterstitialCallback() {
        @Override
        public void onMoPubInterstitialReady(com.mopub.mobileads.MoPubInterstitial mpIntAd) {
            // A later ready event overwrites the earlier ad object, so only the most recently
            // loaded MoPub ad is ever shown or destroyed.
            fantasyCodeMopubAd = mpIntAd;

            if (isAdded() && TicketListFragment.this.binding != null) {
            }
        }

        @Override
        public void onFacebookInterstitialReady(com.facebook.ads.InterstitialAd fbIntAd) {
            fantasyCodeFbAd = fbIntAd;

            if (isAdded() && TicketListFragment.this.binding != null) {
            }
        }

        @Override
        public void onInterstitialShown2() {
            // Marks an ad as on screen so showFantasyAd will not start a second MoPub ad over it.
            adLoading = true;
        }

        @Override
        public void onInterstitialDismissed2() {
            Logger2.info("performAction()");
            try {

                // Dismissal reloads the next scroll ad only while the view exists; after
                // onDestroyView nothing is reloaded.
                if (isAdded() && TicketListFragment.this.binding != null) {
                    adLoading = false;
                    loadFantasyAd();
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUnityInterstitialReady(String placementId) {
            fantasyCodePlacementId = placementId;

            if (isAdded() && TicketListFragment.this.binding != null) {
            }
        }

    };

    /**
     * Reads the optional tournament_id argument, later matched against ticket ids to scroll to a
     * ticket after the list loads.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger2.info("onCreate()");
        if (this.getArguments() != null) {
            tournamentId = this.getArguments().getString("tournament_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the binding must exist before onViewCreated, because the
        // adapter constructor reaches into it.
        binding = TicketListBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Tears down in an order that stops per-row work first: timers are cancelled so no onTick
     * touches a dead view, then the loaded ad objects are destroyed.
     */
    @Override
    public void onDestroyView() {
        // The binding is cleared only when the app-wide flag allows it; otherwise it is kept and
        // the isAdded() checks alone guard late callbacks.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        for (CountDownTimer t : rowTimers) {
            t.cancel();
        }
        rowTimers.clear();
        // Each ad network is destroyed inside its own try block, so a failure in one does not skip
        // the other.
        try {
            if (buyTicketFbAd != null) {
                buyTicketFbAd.destroy();
            }
            if (fantasyCodeFbAd != null) {
                fantasyCodeFbAd.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (buyTicketMopubAd != null) {
                buyTicketMopubAd.destroy();
            }
            if (fantasyCodeMopubAd != null) {
                fantasyCodeMopubAd.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Order matters: adHelper must exist before the ad loads, and setupRecyclerView creates the
     * adapter before it starts the ticket request that fills it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adHelper = new AdManager();
        this.hideLoading();
        binding.backButton.setOnClickListener(v -> onCloseClick(v));
        setupRecyclerView();

        loadBuyTicketAd();
        loadFantasyAd();
    }

    /**
     * Purchase flow: refuse expired tickets locally, close the detail sheet, post the purchase,
     * and on success move to the next screen.
     */
    private void buyTicket(Ticket ticket) {
        // Checked before any request. A ticket whose end time is missing or cannot be parsed also
        // counts as expired, so it never reaches the server.
        if (isTicketExpired(ticket)) {
            this.dismissProgressDialog();
            this.showError(getString(R.string.err_ticket_over));
            return;
        }
        if (ticketDialog != null) {
            ticketDialog.dismissAllowingStateLoss();
        }
        this.showProgressDialog();
        // The purchase is a POST with the bearer token and the ticket id; the progress dialog
        // stays up until one of the three callbacks runs.
        ApiClient.post(Server.buyTicketUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("ticket_id", ticket.getId())
                .build()
                .getAsObject(ServerResponse.class, new ResponseHandler<>(new ApiCallback2<ServerResponse>() {
                    @Override
                    public void onEmpty(String reason) {
                        try {
                            if (isAdded() && TicketListFragment.this.binding != null) {
                                dismissProgressDialog();
                                showError(reason);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String message, Object errorResponse) {
                        try {
                            if (isAdded() && TicketListFragment.this.binding != null) {
                                Logger2.debug("buyTicket Err " + message);
                                // Server errors go through the app-level alert on the host
                                // activity, unlike the other requests, which use showError.
                                App.getInstance().showAlert(activity, message);
                                dismissProgressDialog();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(ServerResponse response) {
                        // Also requires the host activity, because the success path finishes it.
                        if (activity != null && isAdded() && TicketListFragment.this.binding != null) {
                            dismissProgressDialog();
                            try {

                                // Subscribes before leaving the screen; the subscription result is
                                // only logged, so a failed subscription does not stop navigation.
                                subscribeToTicketTopic(ticket.getId());

                                // The next screen is BaseFragmentActivity with a bundle of type 4
                                // and jump_to 0 plus a string extra; the receiving side decides
                                // what these select.
                                Bundle args = new Bundle();
                                args.putInt("type", 4);
                                args.putInt("jump_to", 0);
                                Intent i = new Intent(getContext(), BaseFragmentActivity.class);
                                i.putExtra("bundle", args);
                                i.putExtra("EXTRA_FRAGMENT_SIGNUP", "PF");
                                startActivity(i);
                                // The ad is shown after starting the next activity and before
                                // finishing this one; if no network has an ad ready, only a log
                                // line is written.
                                showBuyTicketAd();
                                activity.finish();

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * Returns true unless the end time is strictly in the future. The difference stays 0, and so
     * counts as expired, when the end time is null, the fragment has no view, or parsing fails.
     * Example: end 10:00:05, now 10:00:00, gives 5000 ms, so not expired; exactly equal times give
     * 0, so expired.
     */
    private boolean isTicketExpired(Ticket ticket) {
        long diffMillis = 0;

        long nowTs = System.currentTimeMillis();
        if (ticket.getEndTime() != null && isAdded() && TicketListFragment.this.binding != null && !isDetached()) {
            Date endDate = AppUtils.parseDefaultDate(ticket.getEndTime());
            diffMillis = endDate != null ? endDate.getTime() - nowTs : 0;
        }
        return !(diffMillis > 0);
    }

    /**
     * Scrolls the list so the ticket whose id equals tournamentId sits at the top, for screens
     * opened with that argument.
     */
    private void scrollToNotifiedTicket() {
        try {
            Logger2.info("tIdFromNoti: " + tournamentId);
            if (tournamentId != null && !tournamentId.isEmpty()) {
                // A probe ticket with only the id set; whether contains and indexOf find the real
                // entry depends on how Ticket.equals compares.
                Ticket ticket = new Ticket();
                ticket.setId(tournamentId);
                Logger2.info("ticket: " + ticket.toString());
                boolean isFound = adapter.getData().contains(ticket);
                Logger2.debug("isFound: " + isFound);
                if (isFound) {
                    int position = adapter.getData().indexOf(ticket);
                    Logger2.info("found @ " + position);
                    ((LinearLayoutManager) binding.ticketsRecycler.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one ticket's full data by id and, on success, opens the detail sheet with it.
     */
    private void loadTicketDetail(String ticketId) {
        this.showProgressDialog();
        ApiClient.post(Server.ticketShowUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("id", ticketId)
                .build()
                .getAsObject(TicketResponse.class, new ResponseHandler<>(new ApiCallback2<TicketResponse>() {
                    @Override
                    public void onEmpty(String reason) {
                        try {
                            if (isAdded() && TicketListFragment.this.binding != null) {
                                // An empty reply only removes the progress dialog; the user gets
                                // no message.
                                dismissProgressDialog();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String message, Object errorResponse) {
                        try {
                            if (isAdded() && TicketListFragment.this.binding != null) {
                                Logger2.debug("getTicketDetail Err " + message);
                                showError(message);
                                dismissProgressDialog();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(TicketResponse response) {
                        try {
                            if (isAdded() && TicketListFragment.this.binding != null) {
                                dismissProgressDialog();
                                // A reply without a ticket is treated as a failure and its message
                                // is shown.
                                if(response.getTicket() != null) {
                                    showTicketDetailDialog(response.getTicket());
                                }else {
                                    Logger2.info("getTicketDetail Err Response: " + response.getMessage());
                                    showError(response.getMessage());
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Fetches the whole ticket list once, with no paging parameters, and fills the adapter.
     */
    private void loadTickets() {
        this.showProgressDialog();
        ApiClient.get(Server.ticketsUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(TicketListResponse.class, new ResponseHandler<>(new ApiCallback2<TicketListResponse>() {
                    @Override
                    public void onEmpty(String reason) {
                        try {
                            if (isAdded() && TicketListFragment.this.binding != null) {
                                dismissProgressDialog();
                                Logger2.debug("getTickets onEmpty " + reason);
                                // Shows the empty-state view for an empty reply, the same as for a
                                // successful reply with no tickets.
                                binding.emptyStateView.getRoot().setVisibility(View.VISIBLE);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String message, Object errorResponse) {
                        try {
                            if (isAdded() && TicketListFragment.this.binding != null) {
                                // On error the empty-state view is left unchanged and only the
                                // message is shown.
                                dismissProgressDialog();
                                Logger2.debug("getTickets Err " + message);
                                showError(message);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(TicketListResponse response) {
                        try {
                            if (isAdded() && TicketListFragment.this.binding != null) {
                                dismissProgressDialog();
                                // A null list and an empty list both fall to the empty-state
                                // branch.
                                if (response.getTicketList() != null && response.getTicketList().size() > 0) {
                                    Logger2.info("ticket list: " + response.getTicketList());
                                    binding.emptyStateView.getRoot().setVisibility(View.GONE);
                                    // Inserted at the front, ahead of any rows already present;
                                    // the scroll to the notified ticket must come after, because
                                    // it looks the ticket up in the adapter data.
                                    adapter.addData(0, response.getTicketList());
                                    scrollToNotifiedTicket();
                                } else {
                                    binding.emptyStateView.getRoot().setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Preloads the purchase interstitial. Each ready callback stores its network's ad in the
     * buyTicket fields for showBuyTicketAd to pick from. Shown and dismissed events do not reload
     * it.
     */
    private void loadBuyTicketAd() {
        try {
            adHelper.loadInterstitial(activity, "int_buy_ticket", new AdManager.InterstitialCallback() {
                @Override
                public void onMoPubInterstitialReady(com.mopub.mobileads.MoPubInterstitial mpIntAd) {
                    buyTicketMopubAd = mpIntAd;
                }

                @Override
                public void onFacebookInterstitialReady(com.facebook.ads.InterstitialAd fbIntAd) {
                    buyTicketFbAd = fbIntAd;
                }

                @Override
                public void onInterstitialShown2() {

                }

                @Override
                public void onInterstitialDismissed2() {
                    Logger2.info("performAction()");
                }

                @Override
                public void onUnityInterstitialReady(String placementId) {
                    buyTicketPlacementId = placementId;
                }
            }, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads or reloads the scroll interstitial through adCallback, whose ready events fill the
     * fantasyCode fields.
     */
    private void loadFantasyAd() {
        try {
            adHelper.loadInterstitial(activity, "int_add_fantasy_code", adCallback, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list: adapter, vertical layout, one-item paging snap, then the first load. A
     * failure at any step is only printed.
     */
    private void setupRecyclerView() {
        try {
            adapter = new TicketAdapter();
            binding.ticketsRecycler.setAdapter(adapter);
            binding.ticketsRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

            snapHelper = new PagerSnapHelper();
            // attachToRecyclerView throws if the list already has a fling listener, so any
            // existing one is cleared first.
            binding.ticketsRecycler.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(binding.ticketsRecycler);

            // Started here so the adapter is already set when the response arrives and calls
            // addData.
            loadTickets();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * The back button closes the whole host activity, not just this fragment.
     */
    private void onCloseClick(View v) {
        activity.finish();
    }

    /**
     * Picks the first ready purchase ad in fixed order: MoPub, then Facebook if loaded and not
     * invalidated, then a Unity placement in READY state. The Unity ad is shown without a
     * callback, so its dismissal triggers nothing here.
     */
    private void showBuyTicketAd() {
        try {
            if (buyTicketMopubAd != null && buyTicketMopubAd.isReady()) {
                Logger2.debug("showAds: mpAd");
                buyTicketMopubAd.show();
            } else if (buyTicketFbAd != null && buyTicketFbAd.isAdLoaded() && !buyTicketFbAd.isAdInvalidated()) {
                Logger2.debug("showAds: fbAd");
                buyTicketFbAd.show();
            } else if (buyTicketPlacementId != null && buyTicketPlacementId.length() > 0 && UnityAds.getPlacementState(buyTicketPlacementId) == UnityAds.PlacementState.READY) {
                adHelper.showUnityInterstitial(activity, buyTicketPlacementId, null);
            } else {
                Logger2.info("performAction()");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new sheet per tap, passes the ticket as the serialized "obj" argument, and keeps
     * it in ticketDialog for buyTicket to dismiss.
     */
    private void showTicketDetailDialog(Ticket ticket) {
        try {
            ticketDialog = new TicketFragment.TicketBottomSheet();
            ticketDialog.setListener(new ClickListener() {
                @Override
                public void onClick(String command) {
                    // The sheet reports the confirmed ticket's id; the ticket is the one shown.
                    try {
                        buyTicket(ticket);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onItemClick(int type, Object obj) {
                }
            });
            Bundle args = new Bundle();
            args.putSerializable("obj", ticket);
            ticketDialog.setArguments(args);
            // The sheet is shown only while the fragment is attached with a live view; otherwise
            // it is built but never displayed.
            if (isAdded() && TicketListFragment.this.binding != null && !isDetached()) {
                ticketDialog.show(getChildFragmentManager(), ticketDialog.getTag());
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same network order as the purchase ad, except that MoPub is skipped while adLoading is true
     * and the Unity ad reports back through adCallback.
     */
    private void showFantasyAd() {
        try {
            if (fantasyCodeMopubAd != null && fantasyCodeMopubAd.isReady() && !adLoading) {
                Logger2.debug("showAds: mpAd");
                fantasyCodeMopubAd.show();
            } else if (fantasyCodeFbAd != null && fantasyCodeFbAd.isAdLoaded() && !fantasyCodeFbAd.isAdInvalidated()) {
                Logger2.debug("showAds: fbAd");
                fantasyCodeFbAd.show();
            } else if (fantasyCodePlacementId != null && fantasyCodePlacementId.length() > 0 && UnityAds.getPlacementState(fantasyCodePlacementId) == UnityAds.PlacementState.READY) {
                adHelper.showUnityInterstitial(activity, fantasyCodePlacementId, adCallback);
            } else {
                // With no ad ready, the dismissal handler is called directly, which starts a fresh
                // load, so the slot keeps trying to fill itself on each trigger.
                adCallback.onInterstitialDismissed2();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes to the push topic "TICKET_" followed by the id, for example "TICKET_42" for id
     * 42; success or failure is only logged.
     */
    private void subscribeToTicketTopic(String ticketId) {
        FirebaseMessaging.getInstance().subscribeToTopic("TICKET_" + ticketId)
                .addOnCompleteListener(task -> {
                    boolean success = task.isSuccessful();
                    Logger2.debug("subscribeToTopic " + "TICKET_" + ticketId + " SUCCESS=>" + success);
                    if (!success) {
                        Logger2.debug("FAILED:");
                    }
                });
    }


    /**
     * Row adapter bound to the fragment_ticket layout. Its constructor registers scroll handling
     * on the fragment's list, so it can only be built while binding is set.
     */
    public class TicketAdapter extends BaseQuickAdapter<Ticket, BaseViewHolder> {
        /**
         * Paging state is kept here and passed to the load-more listener as-is; nothing in this
         * adapter changes it after construction.
         */
        private Boolean startPaging = false;
        private ResultListener loadMoreListener;
        /**
         * Starts at -1 and is changed only through setPaginationCounter.
         */
        private Integer paginationCounter = -1;
        private int totalItemCount;
        private int lastVisiblePosition;

        public TicketAdapter() {
            super(R.layout.fragment_ticket);

            binding.ticketsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Acts only when scrolling comes to rest, so a fling past several tickets
                    // triggers at most one check.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            LinearLayoutManager llManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int pos = llManager.findFirstVisibleItemPosition();
                            Logger2.debug("position: " + pos);

                            int showFreq = 0;

                            try {
                                // The frequency comes from remote ad config as text; a missing or
                                // non-numeric value leaves it at 0.
                                showFreq = Integer.parseInt(App.getInstance().getAdJsonValue("ticket_ad_show_freq_pro"));
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                            // show an interstitial every showFreq tickets, every 4 when not configured
                            if (pos % (showFreq > 0 ? showFreq : 4) == 0) {
                                showFantasyAd();
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Runs on every scroll step and calls the load-more listener, if one is set, while
                // the last visible row is within Server.pageSize rows of the end. It can therefore
                // fire many times in one scroll.
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    try {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

                        // Example with pageSize 10 and 25 items: rows from index 15 on satisfy 25
                        // <= last + 10.
                        if (totalItemCount <= (lastVisiblePosition + Server.pageSize)) {
                            if (loadMoreListener != null) {
                                loadMoreListener.onResult(getPaginationCounter(), getStartPaging());
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        private Boolean getStartPaging() {
            return startPaging;
        }

        /**
         * Binds one ticket row: first-row hint animation, image load with palette tinting, text
         * fields, a countdown timer, and the buy button.
         */
        @Override
        public void convert(@NonNull BaseViewHolder holder, Ticket item) {
            try {
                // The hint arrow belongs to the fragment layout, not to the row, so binding any
                // other row hides it again.
                if (holder.getAdapterPosition() == 0) {
                    binding.downAnimationView.setVisibility(View.VISIBLE);
                    binding.downAnimationView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_down_20));
                } else {
                    binding.downAnimationView.setVisibility(View.GONE);
                }

                ImageView imageView = holder.getView(R.id.imgTicket);

                // The previous load for this row is handled first and the new one is then stored
                // under the same tag key, so a recycled row's late image can be recognised as
                // stale.
                AppUtils.clearPreviousLoad(holder.itemView, R.id.imgTicket);
                holder.itemView.setTag(R.id.imgTicket, Glide.with(getContext()).asBitmap().load(AppUtils.resolveServerUrl(item.getImage()))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // On failure the row shows the app logo on a grey background;
                                // returning false leaves Glide to carry on with its normal failure
                                // handling.
                                if (isAdded() && binding != null) {
                                    imageView.setImageResource(R.drawable.ic_app_logo_joystick);
                                    holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgGrey));
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).error(R.drawable.ic_app_logo_joystick)
                        .into(new CustomTarget<Bitmap>() {
                            // Tints the row from the image's palette, with grey and black as
                            // fallbacks when a swatch is absent. The tag check drops results whose
                            // row has since been bound to another ticket's load.
                            private void applyPaletteColors(BaseViewHolder holder, Palette palette) {
                                try {
                                    if (palette != null && getContext() != null && isAdded() && binding != null && holder.itemView.getTag(R.id.imgTicket) == this) {
                                        int vibrantLight = palette.getLightVibrantColor(ContextCompat.getColor(getContext(), R.color.bgGrey));
                                        int vibrantColor = palette.getDarkVibrantColor(ContextCompat.getColor(getContext(), R.color.color_black));
                                        int vibrantDarkColor = palette.getDarkMutedColor(ContextCompat.getColor(getContext(), R.color.color_black));

                                        // Vertical gradient from translucent black at the top to
                                        // the light vibrant colour, which is repeated so the lower
                                        // two thirds are solid.
                                        GradientDrawable gradientDrawable = new GradientDrawable(
                                                GradientDrawable.Orientation.TOP_BOTTOM,
                                                new int[]{0x22000000, vibrantLight, vibrantLight});
                                        gradientDrawable.setCornerRadius(25);
                                        holder.itemView.setBackground(gradientDrawable);
                                        holder.setTextColor(R.id.tTitle, vibrantDarkColor)
                                                .setTextColor(R.id.tTitle2, vibrantDarkColor)
                                                .setTextColor(R.id.tEndTimeLabel, vibrantColor)
                                                .setTextColor(R.id.tEndTime, vibrantColor)
                                                .setTextColor(R.id.tSmallDesc, vibrantColor);
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                try {
                                    if (isAdded() && binding != null) {
                                        imageView.setImageBitmap(resource);

                                        // Palette generation is asynchronous, so the stale-row
                                        // check inside applyPaletteColors is what keeps it from
                                        // recolouring a reused row.
                                        Palette.from(resource).generate(palette -> applyPaletteColors(holder, palette));
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }));

                holder.setText(R.id.tTitle, item.getTitle())
                        .setText(R.id.tTitle2, item.getTitle2())
                        .setText(R.id.tSmallDesc, AppUtils.toSpannedHtml(item.getShortDescription()));

                long nowTs = System.currentTimeMillis();

                // The duration passed here is the current epoch time in milliseconds, so the timer
                // ticks once a second for decades. It stops through cancel() once the ticket's end
                // time has passed, or when its row is bound to another ticket (the row keeps its
                // timer in a tag). onFinish is effectively never reached.
                Object rowTimer = holder.itemView.getTag(R.id.tEndTime);
                if (rowTimer instanceof CountDownTimer) {
                    ((CountDownTimer) rowTimer).cancel();
                    rowTimers.remove(rowTimer);
                }
                // Each tick recomputes the remaining time from the wall clock rather than from the
                // tick argument, so the display stays correct even if ticks are late.
                holder.itemView.setTag(R.id.tEndTime, new CountDownTimer(nowTs, 1000) {
                    @Override
                    public void onTick(long l) {
                        long nowTs = System.currentTimeMillis();
                        long diffMillis = 0;
                        // While the fragment has no view the tick does nothing, and the timer
                        // keeps running until onDestroyView cancels it.
                        if (item.getEndTime() != null && isAdded() && TicketListFragment.this.binding != null && !isDetached()) {
                            Date endDate = AppUtils.parseDefaultDate(item.getEndTime());
                            diffMillis = endDate != null ? endDate.getTime() - nowTs : 0;

                            // Example: 90000 ms left shows the label and the text from
                            // formatCountdown(90000, ""); at zero or below, or with an unparsable
                            // date, the row switches to the "over" text and the timer stops
                            // itself.
                            if (diffMillis > 0) {
                                holder.getView(R.id.tEndTimeLabel).setVisibility(View.VISIBLE);
                                holder.setText(R.id.tEndTime, AppUtils.formatCountdown(diffMillis, ""));
                            } else {
                                holder.getView(R.id.tEndTimeLabel).setVisibility(View.GONE);
                                holder.setText(R.id.tEndTime, getString(R.string.err_ticket_over));
                                cancel();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }.start());
                // The timer is read back from the tag just set and recorded, so it is cancelled
                // both on rebind and on view destruction.
                rowTimers.add((CountDownTimer) holder.itemView.getTag(R.id.tEndTime));
                // The button fetches fresh detail by id instead of using the bound item, so the
                // sheet shows server data.
                holder.getView(R.id.btnGetThis).setOnClickListener(v -> onTicketClick(item, v));
            } catch (Throwable e) {
                e.printStackTrace();
            }


        }

        private void onTicketClick(Ticket item, View v) {
            loadTicketDetail(item.getId());
        }

        /**
         * Current counter passed to the load-more listener; -1 until a caller sets another value.
         */
        public Integer getPaginationCounter() {
            return paginationCounter;
        }

        /**
         * Without a listener, the near-end check in onScrolled does nothing.
         */
        public void setLoadMoreListener(ResultListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        public void setPaginationCounter(Integer paginationCounter) {
            Logger2.info("paginationCounter: " + paginationCounter);
            this.paginationCounter = paginationCounter;
        }

        public void setStartPaging(Boolean startPaging) {
            this.startPaging = startPaging;
        }
    }

}
