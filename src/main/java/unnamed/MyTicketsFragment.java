/*
 * Lists the signed-in user's tickets in a two-column grid and lets the user act on each ticket's
 * status. Data and control flow as follows: onResume calls loadMyTickets, and its response goes to
 * showTickets. showTickets builds a fresh TicketAdapter, starts its countdown, highlights the
 * ticket whose id came in the arguments, then calls loadNativeAds. The ad callbacks insert type-2
 * placeholder rows, which convert fills with a native ad or the stored banner. Tapping a ticket's
 * status button either claims the ticket, crediting it locally and reloading, or opens the winners
 * dialog. Every async callback checks isAdded() and a non-null binding before touching views,
 * because binding is cleared in onDestroyView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.LeaderBoardResponse;
import com.lanrilin.realcashgames.pro.core.model.MyTicketListResponse;
import com.lanrilin.realcashgames.pro.core.model.MyTickets;
import com.lanrilin.realcashgames.pro.core.model.ServerResponse;
import com.lanrilin.realcashgames.pro.core.model.Ticket;
import com.lanrilin.realcashgames.pro.core.model.User;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.unity3d.ads.UnityAds;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Item type 1 is a ticket row and item type 2 is an ad placeholder row; a MyTickets built with 2
 * is such a placeholder.
 */
public class MyTicketsFragment extends BaseFragment {

	private AdManager adManager;
	private FragmentHistoryBinding binding;
	private TicketAdapter ticketAdapter;
	private String tournamentId;
	/**
	 * Number of grid columns; ad rows span all of them and ticket rows span one.
	 */
	private int spanCount = 2;
	/**
	 * Spacing of ad rows: onFacebookAdsLoaded places placeholders at positions that are multiples
	 * of this, and convert maps an ad row at position p to native ad index p / adInterval.
	 */
	private final int adInterval = 7;
	//ads
	private NativeAdsManager nativeAdsManager;
	/**
	 * Native ads already shown, reused so a rebound ad row keeps its ad; stays null until
	 * onNativeAdsManagerReady creates it.
	 */
	private List<NativeAd> nativeAds;
	private MoPubRecyclerAdapter mopubAdapter;
	private InterstitialAd fbInterstitial;
	private MoPubInterstitial mopubInterstitial;
	/**
	 * Set only when Unity reports an interstitial ready; showAds checks its placement state before
	 * showing.
	 */
	private String unityPlacement;

	/**
	 * Keeps the countdown timer that refreshes pending tickets, and the banner view used for ad
	 * rows that get no native ad.
	 */
	public class TicketAdapter extends BaseMultiItemQuickAdapter<MyTickets, BaseViewHolder> {
		private final Context context;
		private CountDownTimer countDownTimer;
		/**
		 * Banner received through applyAdView; attached to any ad row that has no native ad to
		 * show.
		 */
		private View adView;

		public TicketAdapter(Context context) {
			// Starts with no data; showTickets adds the list afterwards with addData.
			super(null);
			addItemType(1, R.layout.item_my_ticket);
			addItemType(2, R.layout.native_ad_container);
			// Only the status button (tTimer) reports child clicks, so onItemChildClick acts on
			// that view alone.
			addChildClickViewIds(R.id.tTimer);
			this.context = context;
		}

		@Override
		public void onBindViewHolder(@NotNull BaseViewHolder holder, int positions, @NotNull List<Object> payloads) {
			super.onBindViewHolder(holder, positions, payloads);
			if (getItem(positions).getItemType() == 1) {
				bindStatus(getItem(positions), holder);
				// The animate flag is one-shot and cleared before animating, so later rebinds (for
				// example each countdown tick) do not replay the highlight.
				if (getItem(positions).isAnimate()) {
					getItem(positions).setAnimate(false);
					Logger2.debug("animate");
					holder.getView(R.id.borderBg).setVisibility(View.VISIBLE);
					// Fades 0 to 1 over 500 ms, then repeats twice in reverse: in, out, in (about
					// 1.5 s after a 20 ms offset). After that the border is hidden.
					Animation animation = new AlphaAnimation(0.0f, 1.0f);
					animation.setDuration(500);
					animation.setStartOffset(20);
					animation.setRepeatMode(Animation.REVERSE);
					animation.setRepeatCount(2);
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The animation can end after the view is destroyed, so the border is
							// left alone then.
							if (!isAdded() || binding == null) return;
							holder.getView(R.id.borderBg).setVisibility(View.GONE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}
					});

					holder.getView(R.id.borderBg).startAnimation(animation);
				} else {
					// Recycled holders may still show a border from an earlier highlight, so it is
					// hidden on every other bind.
					holder.getView(R.id.borderBg).setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void convert(@NotNull BaseViewHolder holder, MyTickets item) {
			// Type 1 rows show a ticket; type 2 rows show a native ad or, failing that, the
			// banner.
			switch (holder.getItemViewType()) {
				case 1:
					//show ticket
					holder.getView(R.id.cardBg).setBackgroundResource(AppUtils.getBackgroundRes(holder.getAdapterPosition()));
					//bind image
					ImageView tImg = (ImageView) holder.getView(R.id.tImg);
					// The previous image request is cleared and the logo is shown first, so a
					// recycled row never shows another ticket's image. The new Glide target is
					// stored under the same tag key for the next clear.
					AppUtils.clearPreviousLoad(tImg, R.id.tImg);
					tImg.setImageResource(R.drawable.ic_app_logo_joystick);
					if (item.getTicket() != null && item.getTicket().getImage() != null)
						tImg.setTag(R.id.tImg, Glide.with(getContext()).asBitmap().placeholder(R.drawable.ic_app_logo_joystick).load(AppUtils.resolveServerUrl(item.getTicket().getImage())).into(new CustomTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
								try {
									((ImageView) holder.getView(R.id.tImg)).setImageBitmap(resource);
								} catch (Throwable th) {
									th.printStackTrace();
								}
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						}));
					//bind text
					if (item.getTicket() != null && item.getTicket().getTitle() != null)
						holder.setText(R.id.tText, item.getTicket().getTitle());
					//bind value
					if (item.getTicket() != null) {
						// The currency symbol is appended only for non-coin rewards (see the else
						// branch below).
						String moneyIconText = App.getInstance().isIndianUser()

								? context.getString(R.string.rs_symbol)
								: "$";
						// Up to two fraction digits in the default locale, for example 3.456 shows
						// as 3.46 and 12.5 as 12.5.
						NumberFormat nf = NumberFormat.getNumberInstance();
						nf.setMaximumFractionDigits(2);
						holder.setText(R.id.tValue, String.format(context.getString(R.string.ticket_reward), nf.format(item.getTicket().getReward())));
						// Coin rewards get the coin drawable on the right; any other reward type
						// gets the app's money icon and the symbol appended to the text.
						if (item.getTicket().getRewardType().equalsIgnoreCase(Server.REWARD_TYPE.coin.name()))
							((TextView) holder.getView(R.id.tValue)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coin, 0);
						else {
							((TextView) holder.getView(R.id.tValue)).setCompoundDrawablesWithIntrinsicBounds(0, 0, App.getInstance().getMoneyIconRes(), 0);
							holder.setText(R.id.tValue, ((TextView) holder.getView(R.id.tValue)).getText() + moneyIconText);
						}
					}
					// Only pending tickets with an end time get a diff. For example, an end time
					// of 10:00:00 against a clock of 09:58:30 gives 90000 ms. If parsing fails,
					// the diff is 0 and bindStatus shows the plain pending label.
					if (item.getTicket() != null && item.getTicket().getEndTime() != null && item.getStatus() != null && item.getStatus().equalsIgnoreCase(Server.TICKET_STATUS.pending.name())) {
						String endTime = item.getTicket().getEndTime();
						Date expiresAt = null;
						try {
							expiresAt = AppUtils.createUtcFormat("yyyy-MM-dd HH:mm:ss").parse(endTime);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						long currentTime = System.currentTimeMillis();
						long diff = expiresAt != null ? expiresAt.getTime() - currentTime : 0;
						item.setDiff(diff);
					}
					//bind status
					bindStatus(item, holder);
					break;
				case 2: {
					// Example with adInterval 7: positions 0, 7 and 14 use native ads 0, 1 and 2
					// of the cache.
					int pos = holder.getAdapterPosition();
					int pos_f = pos / adInterval;
					holder.getView(R.id.fbAdView).setVisibility(View.VISIBLE);
					Logger2.debug("nativeAd position: " + pos);
					try {
						NativeAd nativeAd = null;
						// Reuse the cached ad when the cache already holds this index. Otherwise
						// take the next ad from the manager, if it has loaded, and append it to
						// the cache unless it is invalidated.
						if (nativeAds != null && nativeAds.size() > pos_f) {
							nativeAd = nativeAds.get(pos_f);
						} else {
							if (nativeAdsManager != null) {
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
						}
						if (nativeAd != null) {
							Logger2.debug("nativeAd rendering...@" + pos);
							NativeAdLayout fbAdView = (NativeAdLayout) holder.getView(R.id.fbAdView);
							if (adManager != null)
								adManager.populateNativeAdWithIcon(activity, fbAdView, nativeAd);
						} else {
							// With no native ad available, the banner from applyAdView is attached
							// instead; the catch below does the same on any failure.
							Logger2.debug("FBnativeAd is null...@" + pos);
							if (adManager != null)
								adManager.attachAdView((ViewGroup) holder.getView(R.id.adView), adView);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (adManager != null)
							adManager.attachAdView((ViewGroup) holder.getView(R.id.adView), adView);
					}
					break;
				}
			}
		}

		/**
		 * Maps status to the button text. Pending shows the label and either the remaining time or
		 * the pending text once diff is 0 or less. Winner, notwinner and claimed hide the label. A
		 * null or unknown status leaves the row as it is.
		 */
		private void bindStatus(MyTickets item, BaseViewHolder holder) {
			try {
				String status = item.getStatus();
				if (status != null) {
					if (status.equalsIgnoreCase(Server.TICKET_STATUS.pending.name())) {
						holder.setVisible(R.id.tTimerLabel, true);
						long diff = item.getDiff();
						if (diff > 0) {
							holder.setText(R.id.tTimer, AppUtils.formatCountdown(diff, ""));
						} else {
							holder.setText(R.id.tTimer, R.string.btn_pending);
						}
					} else if (status.equalsIgnoreCase(Server.TICKET_STATUS.winner.name())) {
						holder.setVisible(R.id.tTimerLabel, false);
						holder.setText(R.id.tTimer, R.string.btn_claim);
					} else if (status.equalsIgnoreCase(Server.TICKET_STATUS.notwinner.name())) {
						holder.setVisible(R.id.tTimerLabel, false);
						holder.setText(R.id.tTimer, R.string.btn_see_winners);
					} else if (status.equalsIgnoreCase(Server.TICKET_STATUS.claimed.name())) {
						holder.setVisible(R.id.tTimerLabel, false);
						holder.setText(R.id.tTimer, R.string.btn_claimed);
					}
				}
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}

		/**
		 * Called from onBannerReady. Keeps a single banner row at the top by removing an existing
		 * placeholder at position 0 and then inserting a new one there.
		 */
		private void applyAdView(View adView) {
			try {
				Logger2.debug("U() onUnityBannerLoaded()");
				this.adView = adView;
				if (!isAdded() || binding == null) return;
				//show banner
				if (getData().get(0).getItemType() == 2)
					removeAt(0);//clear 1st item
				// Posted, so the insertion runs after the current callback has returned.
				new Handler().post(() -> addAdPlaceholder());
				//custom span size
				setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
					if (position == 0) return gridLayoutManager.getSpanCount();
					else return MyTicketsFragment.this.getSpanSize(gridLayoutManager, viewType, position);
				});
				try {
					// Scroll back only when the list is already at the top, so the new first row
					// comes into view without moving a user who has scrolled down.
					if (!binding.recyclerView.canScrollVertically(-1)) {
						binding.recyclerView.scrollToPosition(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void addAdPlaceholder() {
			addData(0, new MyTickets(2));
		}


		/**
		 * The total duration is the current epoch time in milliseconds, so the timer does not
		 * reach onFinish in practice. Ticks come every Server.timeoutMillis. Each tick recomputes
		 * every pending ticket's remaining time from its end time, stores it minus 1000 (90000
		 * becomes 89000) and rebinds that row with a payload. The timer cancels itself on the
		 * first tick that finds no pending ticket with time left.
		 */
		public void startCountdown() {
			// The reference is overwritten, so a timer started earlier keeps running unless
			// stopCountdown was called first, as showTickets does.
			countDownTimer = new CountDownTimer(System.currentTimeMillis(), Server.timeoutMillis) {
				@Override
				public void onTick(long millisUntilFinished) {
					boolean timerAlive = false;
					long currentTime = System.currentTimeMillis();
					for (int i = 0; i < getData().size(); i++) {
						MyTickets myTickets = getData().get(i);
						if (myTickets.getTicket() != null && myTickets.getTicket().getEndTime() != null && myTickets.getStatus() != null && myTickets.getStatus().equalsIgnoreCase(Server.TICKET_STATUS.pending.name())) {
							String endTime = myTickets.getTicket().getEndTime();
							Date expiresAt = null;
							try {
								expiresAt = AppUtils.createUtcFormat("yyyy-MM-dd HH:mm:ss").parse(endTime);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							long diff = expiresAt != null ? expiresAt.getTime() - currentTime : 0;
							if (diff > 0) {
								myTickets.setDiff(diff - 1000);
								timerAlive = true;
								notifyItemChanged(i, myTickets);
							}
						}
					}
					if (!timerAlive) this.cancel();
				}

				@Override
				public void onFinish() {
					notifyDataSetChanged();
				}
			}.start();
		}

		/**
		 * Safe to call repeatedly; the field is cleared so a second call does nothing.
		 */
		public void stopCountdown() {
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.debug("onCreate()");
		// tournament_id is put there by newInstance and used in showTickets to highlight that
		// ticket.
		Bundle bundle = getArguments();
		if (bundle != null)
			tournamentId = bundle.getString("tournament_id");
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragmentHistoryBinding.inflate(inflater);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		// Shows an interstitial if one is ready, before the interstitial objects are destroyed
		// below.
		showAds();
		try {
			if (nativeAdsManager != null) {
				nativeAdsManager.setListener(null);
				nativeAdsManager = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			if (mopubAdapter != null) {
				mopubAdapter.destroy();
				mopubAdapter = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			if (fbInterstitial != null) {
				fbInterstitial.destroy();
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		try {
			if (mopubInterstitial != null) {
				mopubInterstitial.destroy();
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		// binding is cleared only when the app enables it. Otherwise it stays set, and the async
		// callbacks rely on isAdded() alone.
		if (App.getInstance().isBindingEnabled()) {
			binding = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger2.debug("onPause()");
		// Stops ticks from updating rows while the fragment is not in front.
		if (ticketAdapter != null)
			ticketAdapter.stopCountdown();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tickets are reloaded on every resume. The restarted countdown covers the time until the
		// response replaces the adapter.
		loadMyTickets();
		if (ticketAdapter != null && ticketAdapter.getData().size() > 0)
			ticketAdapter.startCountdown();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setActivityTitleRes(R.string.title_my_ticket);
		// Created here, before onResume, because loadNativeAds and the interstitial calls use it.
		adManager = new AdManager();
		//load interstitial
		loadInterstitial();
	}

	/**
	 * Requests the ticket list with the bearer token. Each branch dismisses the progress dialog
	 * only while the fragment is attached. An empty list, an empty response or an error shows the
	 * empty view.
	 */
	private void loadMyTickets() {
		showProgressDialog();
		ApiClient.get(Server.userTicketsUrl)
				.addHeader("Authorization", "Bearer " + App.getInstance().getToken()).build().
				getAsObject(MyTicketListResponse.class, new ResponseHandler<>(new ApiCallback2<MyTicketListResponse>() {
					@Override
					public void onEmpty(String message) {
						try {
							if (!isAdded() || binding == null) return;
							dismissProgressDialog();
							Logger2.debug("getMyTickets onEmpty " + message);
							binding.emptyView.getRoot().setVisibility(View.VISIBLE);
						} catch (Throwable th) {
							th.printStackTrace();
						}
					}

					@Override
					public void onError(int errorCode, String message, Object responseObj) {
						try {
							if (!isAdded() || binding == null) return;
							binding.emptyView.getRoot().setVisibility(View.VISIBLE);
							dismissProgressDialog();
							Logger2.debug("getMyTickets Err " + message);
							showError(message);
						} catch (Throwable th) {
							th.printStackTrace();
						}
					}

					@Override
					public void onResponse(MyTicketListResponse myTicketListResponse) {
						try {
							if (!isAdded() || binding == null) return;
							dismissProgressDialog();
							if (myTicketListResponse.getTicketList() != null && myTicketListResponse.getTicketList().size() > 0) {
								Logger2.debug("ticket size: " + myTicketListResponse.getTicketList().size());
								Logger2.debug("ticket list: " + myTicketListResponse.getTicketList());
								showTickets(myTicketListResponse.getTicketList());
							} else {
								binding.emptyView.getRoot().setVisibility(View.VISIBLE);
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}));
	}

	private void showTickets(List<MyTickets> myTicketList) {
		binding.recyclerView.setVisibility(View.VISIBLE);
		binding.emptyView.getRoot().setVisibility(View.GONE);
		// A new adapter is built on every load, so the highlight flags and countdowns begin fresh
		// from the server data. The replaced adapter's countdown (restarted by onResume) stops.
		if (ticketAdapter != null) ticketAdapter.stopCountdown();
		ticketAdapter = new TicketAdapter(getContext());
		ticketAdapter.setAnimationEnable(false);
		ticketAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
		ticketAdapter.addData(myTicketList);
		ticketAdapter.startCountdown();
		// A grid with spanCount columns; getSpanSize widens ad rows to the full width.
		LinearLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.setAdapter(ticketAdapter);
		ticketAdapter.setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
			return MyTicketsFragment.this.getSpanSize(gridLayoutManager, viewType, position);
		});
		ticketAdapter.setOnItemChildClickListener((baseQuickAdapter, view1, position) -> {
			MyTicketsFragment.this.onItemChildClick(baseQuickAdapter, view1, position);
		});
		Logger2.debug("tIdFromNoti: " + tournamentId);
		// The match relies on MyTickets.equals, since the probe object carries only the ticket id.
		// The found row is flagged, rebound so onBindViewHolder runs the highlight, and scrolled
		// to the top edge.
		if (tournamentId != null && !tournamentId.isEmpty()) {
			MyTickets myTickets = new MyTickets();
			myTickets.setTicketId(tournamentId);
			Logger2.debug("myTickets: " + myTickets.toString());
			boolean isFound = ticketAdapter.getData().contains(myTickets);
			Logger2.debug("isFound: " + isFound);
			if (isFound) {
				int foundPos = ticketAdapter.getData().indexOf(myTickets);
				Logger2.debug("found @ " + foundPos);
				ticketAdapter.getData().get(foundPos).setAnimate(true);
				ticketAdapter.notifyItemChanged(foundPos);
				layoutManager.scrollToPositionWithOffset(foundPos, 0);
			}
		}
		// The ticket count, before any ad rows, decides how many ads AdManager requests.
		loadNativeAds(myTicketList.size());
	}

	private void loadInterstitial() {
		try {
			// Each network's ready callback only stores its interstitial. showAds later picks one
			// in the order MoPub, Facebook, Unity.
			adManager.loadInterstitial(activity, "int_ticket_claim", new AdManager.InterstitialCallback() {
				@Override
				public void onMoPubInterstitialReady(MoPubInterstitial moPubInterstitial) {
					mopubInterstitial = moPubInterstitial;
				}

				@Override
				public void onInterstitialShown2() {
				}

				@Override
				public void onInterstitialDismissed2() {
					Logger2.debug("performAction()");
				}

				@Override
				public void onFacebookInterstitialReady(InterstitialAd facebookInterstitial) {
					fbInterstitial = facebookInterstitial;
				}

				@Override
				public void onUnityInterstitialReady(String unityPlacementId) {
					unityPlacement = unityPlacementId;
				}
			}, false);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	// Ad rows take the whole width of the grid, tickets one column
	private int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
		// Positions outside the data, or rows whose lookup throws, get one column. With spanCount
		// 2, an ad row spans 2 and a ticket row spans 1.
		int columnSize = 1;
		try {
			try {
				if (ticketAdapter.getData().size() > position && ticketAdapter.getData().get(position).getItemType() == 2)
					return spanCount;
			} catch (Throwable t) {
				t.printStackTrace();
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return columnSize;
	}

	private void onItemChildClick(@NotNull BaseQuickAdapter baseQuickAdapter, @NotNull View view, int position) {
		// Winner tickets are claimed by the record's own id (getId), while the winners list is
		// requested by getTicketId. Pending and claimed taps do nothing.
		if (view.getId() == R.id.tTimer) {
			if (baseQuickAdapter.getData().size() > (position)) {
				MyTickets myTickets = (MyTickets) baseQuickAdapter.getData().get(position);

				if (myTickets != null && myTickets.getItemType() != 2) {
					Logger2.debug("position: " + position + "\twinner: " + myTickets.getStatus());
					String status = myTickets.getStatus();
					if (status.equalsIgnoreCase(Server.TICKET_STATUS.pending.name())) {
					} else if (status.equalsIgnoreCase(Server.TICKET_STATUS.winner.name())) {
						if (myTickets.getTicket() != null)
							claimTicket(myTickets.getId(), myTickets.getTicket());
					} else if (status.equalsIgnoreCase(Server.TICKET_STATUS.notwinner.name())) {
						showTicketWinners(myTickets.getTicketId());
					} else if (status.equalsIgnoreCase(Server.TICKET_STATUS.claimed.name())) {
					}
				}
			}
		}
	}

	private void loadNativeAds(int itemCount) {
		try {
			// The separate ad container stays hidden; ads appear only as rows inside the list.
			binding.adContainer.setVisibility(View.GONE);
			// AdManager receives the item count, adInterval and the adapter. Its callbacks below
			// either fill type-2 rows, swap in a MoPub adapter, or place a banner at the top.
			adManager.loadNativeAdsBySize(activity, "native_my_ticket", 0, itemCount, adInterval, ticketAdapter, new AdManager.NativeAdCallback() {
				@Override
				public void onNativeAdsManagerReady(NativeAdsManager nativeAdsManager2) {
					if (!isAdded() || binding == null) return;
					nativeAdsManager = nativeAdsManager2;
					// A fresh, empty cache for each manager, filled by convert as ad rows are
					// bound.
					nativeAds = new ArrayList<>();
				}

				@Override
				public void onRecyclerAdapterReady(MoPubRecyclerAdapter recyclerAdapter) {
					if (!isAdded() || binding == null) return;
					mopubAdapter = recyclerAdapter;
					// The MoPub recycler adapter replaces the ticket adapter on the RecyclerView,
					// along with a new grid layout manager.
					binding.recyclerView.setAdapter(mopubAdapter);
					binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
				}

				@Override
				public void onBannerReady(View bannerView) {
					if (!isAdded() || binding == null) return;
					ticketAdapter.applyAdView(bannerView);
				}

				@Override
				public void onFirstAdLoaded() {
					if (!isAdded() || binding == null) return;
					try {
						if (!binding.recyclerView.canScrollVertically(-1)) {
							binding.recyclerView.scrollToPosition(0);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFacebookAdsLoaded(int firstVisibleItem, int visibleItemCount, String adType) {
					if (!isAdded() || binding == null) return;
					try {
						// Placeholders go at every index that is a multiple of adInterval below
						// visibleItemCount, so 15 gives 0, 7 and 14. The posted runnables run in
						// order, so after the row at 0 is inserted, the row at 7 lands with six
						// tickets between the two ad rows.
						for (int i = 0; i < visibleItemCount; i++) {
							if (i % adInterval == 0) {
								Logger2.debug("Add @ " + i);
								final int position = i;
								new Handler().post(() -> {
									// Skips positions that already hold an ad row, so a repeated
									// callback does not stack placeholders.
									if (ticketAdapter.getItem(position).getItemType() != 2) {
										ticketAdapter.addData(position, new MyTickets(2));
									}

									try {
										if (position == 0) {
											if (!binding.recyclerView.canScrollVertically(-1)) {
												binding.recyclerView.scrollToPosition(0);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								});
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, R.layout.item_reward_mp_ad);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The argument is stored under the key that onCreate reads back.
	 */
	public static MyTicketsFragment newInstance(String param1) {
		MyTicketsFragment fragment = new MyTicketsFragment();
		Bundle args = new Bundle();
		args.putString("tournament_id", param1);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * A success response credits the reward locally and reloads the list. An empty response only
	 * reloads. Errors leave the list as it is.
	 */
	private void claimTicket(String ticketId, Ticket ticket) {
		showProgressDialog();
		ApiClient.post(Server.claimTicketUrl)
				.addHeader("Authorization", "Bearer " + App.getInstance().getToken()).addBodyParameter("id", ticketId).build().getAsObject(ServerResponse.class, new ResponseHandler<>(new ApiCallback2<ServerResponse>() {
					@Override
					public void onEmpty(String message) {
						try {
							if (!isAdded() || binding == null) return;
							dismissProgressDialog();
							loadMyTickets();
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(int errorCode, String message, Object responseObj) {
						try {
							if (!isAdded() || binding == null) return;
							dismissProgressDialog();
							Logger2.debug("doClaimTicket Err " + message);
							// These codes open the help dialog and a toast that includes the
							// server message. Any other code shows the message, or withdraw_error
							// when the message is empty.
							switch (errorCode) {
								case 223:
								case 224:
								case 225:
								case 226:
								case 228: {
									showHelpDialog();
									Toast.makeText(getContext(), String.format(getString(R.string.err_ticket_claim), message), Toast.LENGTH_LONG).show();
									break;
								}
								default:
									App.getInstance().showAlert(activity, message != null && message.length() > 0 ? message : getString(R.string.withdraw_error));
									break;
							}
						} catch (Throwable th) {
							th.printStackTrace();
						}
					}

					@Override
					public void onResponse(ServerResponse serverResponse) {
						try {
							if (!isAdded() || binding == null) return;
							dismissProgressDialog();
							grantReward(ticket.getReward(), ticket.getRewardType());
							loadMyTickets();
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}));
	}

	/**
	 * Fetches the winners for a ticket the user did not win. Only a full response opens the
	 * dialog; an empty response just dismisses the progress dialog.
	 */
	private void showTicketWinners(String id) {
		showProgressDialog();
		ApiClient.post(Server.ticketWinnersUrl)
				.addHeader("Authorization", "Bearer " + App.getInstance().getToken()).addBodyParameter("id", id).build().getAsObject(LeaderBoardResponse.class, new ResponseHandler<>(new ApiCallback2<LeaderBoardResponse>() {

					@Override
					public void onEmpty(String message) {
						try {
							if (!isAdded() || binding == null) return;
							dismissProgressDialog();
						} catch (Throwable th) {
							th.printStackTrace();
						}
					}

					@Override
					public void onError(int errorCode, String message, Object responseObj) {
						try {
							if (!isAdded() || binding == null) return;
							dismissProgressDialog();
							Logger2.debug("seeTicketWinners Err " + message);
							showError(message);
						} catch (Throwable th) {
							th.printStackTrace();
						}
					}

					@Override
					public void onResponse(LeaderBoardResponse leaderBoardResponse) {
						try {
							if (!isAdded() || binding == null) return;
							dismissProgressDialog();
							showWinners(leaderBoardResponse.getUserList());
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}));
	}

	private void showAds() {
		try {
			// At most one interstitial is shown per call, in the order MoPub, Facebook, then
			// Unity.
			if (mopubInterstitial != null && mopubInterstitial.isReady()) {
				Logger2.debug("showAds: mpAd");
				mopubInterstitial.show();
			} else if (fbInterstitial != null && fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
				Logger2.debug("showAds: fbAd");
				fbInterstitial.show();
			} else if (unityPlacement != null && unityPlacement.length() > 0 && UnityAds.getPlacementState(unityPlacement) == UnityAds.PlacementState.READY) {
				adManager.showUnityInterstitial(activity, unityPlacement, null);
			} else Logger2.debug("performAction()");
		} catch (
				Throwable e) {
			e.printStackTrace();
		}
	}

	private void showHelpDialog() {
		try {
			// Closing the dialog through onClick reloads the tickets.
			AccountSettingsDialog dialog = new AccountSettingsDialog();
			dialog.setListener(new ClickListener() {
				@Override
				public void onItemClick(int item, Object selectedItem) {

				}

				@Override
				public void onClick(String selectedItem) {
					loadMyTickets();
				}
			});
			dialog.show(getChildFragmentManager(), dialog.getTag());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void showWinners(List<User> userListNew) {
		try {
			TicketWinnersDialog dialogFragment = new TicketWinnersDialog(userListNew);
			dialogFragment.show(getChildFragmentManager(), dialogFragment.getTag());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * The local total is updated before the attached check, so the credit applies even if the view
	 * is gone; only the animation dialog needs the fragment.
	 */
	public void grantReward(double rewardAmount, String rewardType) {
		try {
			//update money now
			if (rewardType.equalsIgnoreCase(Server.REWARD_TYPE.coin.name())) {
				// The coin string is parsed as an int and the reward is truncated, so "120" plus
				// 15.9 gives 135. A non-numeric coin string throws, and the outer catch then skips
				// both the credit and the dialog.
				int currentCoin = Integer.parseInt(App.getInstance().getCurrentUser().getCoin());
				int updatedCoin = currentCoin + (int) rewardAmount;
				Logger2.debug("Coin(Before): " + App.getInstance().getCurrentUser().getCoin() + "\t" + "Coin(After): " + updatedCoin);
				App.getInstance().setCoin(String.valueOf(updatedCoin));
			} else {
				// Any non-coin reward is added to the cash balance, for example 10.5 plus 2.25
				// gives 12.75.
				double currentBalance = App.getInstance().getCurrentUser().getBalance();
				double updatedBalance = currentBalance + rewardAmount;
				Logger2.debug("Cash(Before): " + App.getInstance().getCurrentUser().getBalance() + "\t" + "Cash(After): " + updatedBalance);
				App.getInstance().setBalance(updatedBalance);
			}
			//show animation
			if (!isAdded() || binding == null) return;
			AnimateCoinDialogFragment dialog = new AnimateCoinDialogFragment(rewardAmount, rewardType.equalsIgnoreCase(Server.REWARD_TYPE.coin.name())
					? Server.REWARD_TYPE.coin.name()
					: Server.REWARD_TYPE.balance.name());
			dialog.show(getChildFragmentManager(), dialog.getTag());
			// Closing the reward animation shows an interstitial if one is ready.
			dialog.setListener(new ClickListener() {
				@Override
				public void onItemClick(int item, Object selectedItem) {

				}

				@Override
				public void onClick(String selectedItem) {
					//load ads
					if (!isAdded() || binding == null) return;
					showAds();
				}
			});
		} catch (
				Throwable e) {
			e.printStackTrace();
		}
	}
}
