/*
 * Binds a mixed list of history entries and ad rows into an Android recycler view. The view type
 * picks the row: type 1 is a history line and type 2 is a native ad slot. The layout of a history
 * line depends on the history type given at construction (coins, rewards or withdraw), and the
 * entry's own type string then picks the title and message. initAds must run before ad rows bind,
 * because ads are only drawn when the ads manager and loader it stores are set, and fetched ads
 * are cached in the list it creates. attachAdView puts a single ad row at the top and stores the
 * fallback view used when no native ad can be drawn.
 */
package unnamed;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.History;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * One adapter instance serves one history type for its whole life, since historyType is final and
 * every type 1 bind branches on it.
 */
public class HistoryAdapter extends BaseMultiItemQuickAdapter<History, BaseViewHolder> {

    /**
     * These are final fields with constant initializers, so Java treats them as constant
     * expressions, and that is what lets them appear as case labels in the string switches in
     * convert.
     */
    private final String dailyBonusType = "DAILY_BONUS";
    private final String quizCoinRewardType = "QUIZ_COIN_REWARD";
    private final String ticketCoinRewardType = "TICKET_COIN_REWARD";
    private final String tournamentCoinRewardType = "TOURNAMENT_COIN_REWARD";
    private final String rewardCoinRewardType = "REWARD_COIN_REWARD";
    private final String gameCoinRewardType = "GAME_COIN_REWARD";

    /**
     * Fee, gift, login and referral types are handled in the coins branch. Of these, only the fee
     * types change the amount sign.
     */
    private final String tournamentFeeType = "TOURNAMENT_FEE";
    private final String rewardFeeType = "REWARD_FEE";
    private final String ticketFeeType = "TICKET_FEE";
    private final String giftRewardType = "GIFT_REWARD";
    private final String googleLoginType = "GOOGLE_LOGIN";
    private final String facebookLoginType = "FACEBOOK_LOGIN";
    private final String referredType = "REFERRED";

    /**
     * Cash reward types are matched only when the adapter shows the rewards history. In the coins
     * history they would fall to the default title.
     */
    private final String tournamentCashRewardType = "TOURNAMENT_CASH_REWARD";
    private final String ticketCashRewardType = "TICKET_CASH_REWARD";
    private final String ticketPaytmRewardType = "TICKET_PAYTM_REWARD";
    private final String ticketPaypalRewardType = "TICKET_PAYPAL_REWARD";
    private final String ticketAmazonRewardType = "TICKET_AMAZON_REWARD";
    private final String ticketAddressRewardType = "TICKET_ADDRESS_REWARD";
    private final String rewardCashRewardType = "REWARD_CASH_REWARD";
    private final String musicSlabClaimedType = "MUSIC_SLAB_CLAIMED";

    /**
     * Passed to the ad loader when a native ad is inflated into an ad row.
     */
    private Activity activity;
    private final String historyType;

    public HistoryAdapter(Activity activity, String historyType) {
        super(null);
        // View type 1 uses the history row layout and view type 2 the ad container layout. convert
        // switches on the same two numbers.
        addItemType(1, R.layout.item_history);
        addItemType(2, R.layout.native_ad_container);

        this.activity = activity;
        this.historyType = historyType;
    }

    /**
     * Fallback ad view, placed into an ad row whenever no native ad can be drawn there.
     */
    private View adView;

    /**
     * Keeps at most one ad row, at position 0: an existing one is removed before the new one is
     * inserted. If the data list is empty, get(0) throws, the catch only prints the trace, and no
     * ad row is added. The view is still stored in that case.
     */
    public void attachAdView(View adView) {
        this.adView = adView;
        Logger2.debug("******U*****");
        try {
            if (this.getData().get(0).getItemType() == 2) {
                this.removeAt(0);
            }
            // Inserting at 0 shifts every history entry down by one adapter position.
            this.addData(0, new History(2));
            // In a grid, position 0 takes the full span count so the ad row fills a whole line,
            // and every other row takes one span.
            setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
                if (position == 0) {
                    return gridLayoutManager.getSpanCount(); // for Header
                }
                return 1;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, History item) {
        // The view type here is the one registered in the constructor for the entry, so 1 and 2
        // are the only cases with any effect.
        switch (helper.getItemViewType()) {
            case 1:
                // Rows are reused by the recycler, so the remark is hidden on every bind. Only a
                // cancelled withdrawal with a non-empty remark shows it again.
                helper.setGone(R.id.txtRemark, true);
                // The history type is compared against the enum constant names, so the string must
                // match one of coins, rewards or withdraw exactly. Any other value leaves the
                // title, message and amount unset.
                if (Server.HISTORY_TYPE.coins.name().equals(historyType)) {
                    helper.setImageResource(R.id.imgCoin, R.drawable.coin);
                    // Positive sign by default. The fee cases overwrite this text with a minus
                    // sign later in the switch.
                    helper.setText(R.id.txtAmt, "+" + item.getCoin());
                    String title;
                    String msg;

                    switch (item.getType()) {
                        case rewardCoinRewardType:
                        case quizCoinRewardType:
                        case tournamentCoinRewardType:
                            // A null module name becomes an empty string, so the format still gets
                            // its one argument. The tournament message is the default, and the
                            // inner switch replaces it for the quiz and reward types.
                            title = String.format(getContext().getString(R.string.history_coin_reward_title), item.getModuleName() != null ? item.getModuleName() : "");
                            msg = getContext().getString(R.string.history_reward_tournament);
                            switch (item.getType()) {
                                case quizCoinRewardType:
                                    msg = getContext().getString(R.string.history_reward_quiz);
                                    break;
                                case rewardCoinRewardType:
                                    msg = getContext().getString(R.string.history_reward);
                                    break;
                            }
                            break;

                        case gameCoinRewardType:
                            title = String.format(getContext().getString(R.string.history_coin_reward_title), item.getModuleName() != null ? item.getModuleName() : "");
                            msg = getContext().getString(R.string.history_reward_game);
                            break;

                        case ticketCoinRewardType:
                            title = String.format(getContext().getString(R.string.history_coin_reward_title), item.getModuleName() != null ? item.getModuleName() : "");
                            msg = getContext().getString(R.string.history_reward_ticket);
                            break;

                        // For example, a TOURNAMENT_FEE entry with coin 50 shows "-50" in place of
                        // the "+50" set above.
                        case tournamentFeeType:
                        case rewardFeeType:
                        case ticketFeeType:
                            title = String.format(getContext().getString(R.string.history_fee_title), item.getModuleName() != null ? item.getModuleName() : "");
                            msg = getContext().getString(R.string.history_fee);
                            helper.setText(R.id.txtAmt, "-" + item.getCoin());
                            break;

                        case giftRewardType:
                            title = getContext().getString(R.string.history_reward_gift);
                            msg = getContext().getString(R.string.history_reward);
                            break;
                        case referredType:
                            title = String.format(getContext().getString(R.string.history_referral), item.getModuleName() != null ? item.getModuleName() : "");
                            msg = getContext().getString(R.string.history_reward);
                            helper.setText(R.id.txtAmt, "+" + item.getCoin());
                            break;
                        case googleLoginType:
                            title = getContext().getString(R.string.history_reward_google);
                            msg = getContext().getString(R.string.history_reward);
                            break;
                        case facebookLoginType:
                            title = getContext().getString(R.string.history_reward_facebook);
                            msg = getContext().getString(R.string.history_reward);
                            break;
                        case musicSlabClaimedType:
                            title = String.format(getContext().getString(R.string.history_coin_reward_title), item.getModuleName() != null ? item.getModuleName() : "");
                            msg = getContext().getString(R.string.history_reward);
                            break;
                        case dailyBonusType:
                            title = getContext().getString(R.string.history_daily_bonus_title);
                            msg = getContext().getString(R.string.history_daily_bonus);
                            break;

                        // Covers any type string not listed, including the cash reward types, with
                        // a generic reward title and message.
                        default:
                            title = getContext().getString(R.string.history_reward_title);
                            msg = getContext().getString(R.string.history_reward);
                            break;
                    }
                    helper.setText(R.id.txtTitle, title);
                    // The pattern passed here is the format timeAgo is given for reading the
                    // createdAt string. The relative time is joined to the message with a space.
                    helper.setText(R.id.txtMsg, msg + " " + AppUtils.timeAgo(getContext(), "yyyy-MM-dd HH:mm:ss", item.getCreatedAt()));
                } else if (Server.HISTORY_TYPE.rewards.name().equals(historyType)) {
                    // The icon comes from the app and the currency from the user's region: the
                    // rupee symbol string for Indian users, else "$". For example, coin 20 shows
                    // "+20" followed by the currency.
                    helper.setImageResource(R.id.imgCoin, App.getInstance().getMoneyIconRes());
                    String currency = App.getInstance().isIndianUser() ? getContext().getString(R.string.rs_symbol) : "$";
                    helper.setText(R.id.txtAmt, "+" + item.getCoin() + " " + currency);
                    String title;
                    String msg;

                    switch (item.getType()) {
                        case tournamentCashRewardType:
                        case ticketCashRewardType:
                        case rewardCashRewardType:
                        case ticketAddressRewardType:
                        case ticketAmazonRewardType:
                        case ticketPaytmRewardType:
                        case ticketPaypalRewardType:

                            // All seven cash types start from the cash title and tournament
                            // message. The checks below then override the title or message for
                            // particular types, and the tournament type keeps both defaults.
                            title = String.format(getContext().getString(R.string.history_cash_reward_title), item.getModuleName() != null ? item.getModuleName() : "");
                            msg = getContext().getString(R.string.history_reward_tournament);

                            if (ticketPaytmRewardType.equals(item.getType())) {
                                title = String.format(getContext().getString(R.string.history_paytm_cash_reward_title), item.getModuleName() != null ? item.getModuleName() : "");
                                msg = getContext().getString(R.string.history_reward_ticket);
                            }
                            if (rewardCashRewardType.equals(item.getType())) {
                                msg = getContext().getString(R.string.history_reward);
                            }
                            if (ticketCashRewardType.equals(item.getType())) {
                                msg = getContext().getString(R.string.history_reward_ticket);
                            }
                            if (ticketPaypalRewardType.equals(item.getType())) {
                                title = String.format(getContext().getString(R.string.history_paypal_cash_reward_title), item.getModuleName() != null ? item.getModuleName() : "");
                                msg = getContext().getString(R.string.history_reward_ticket);
                            }

                            if (ticketAmazonRewardType.equals(item.getType())) {
                                title = String.format(getContext().getString(R.string.history_amazon_cash_reward_title), item.getModuleName() != null ? item.getModuleName() : "");
                                msg = getContext().getString(R.string.history_reward_ticket);
                            }
                            // The address reward also clears the icon by setting resource 0, so
                            // that row shows no image.
                            if (ticketAddressRewardType.equals(item.getType())) {
                                title = String.format(getContext().getString(R.string.history_address_cash_reward_title), item.getModuleName() != null ? item.getModuleName() : "");
                                msg = getContext().getString(R.string.history_reward_ticket);
                                helper.setImageResource(R.id.imgCoin, 0);
                            }

                            break;

                        // The default case resets the icon to the coin drawable, after the money
                        // icon set above.
                        default:
                            title = getContext().getString(R.string.history_reward_title);
                            msg = getContext().getString(R.string.history_reward);
                            helper.setImageResource(R.id.imgCoin, R.drawable.coin);
                            break;
                    }
                    helper.setText(R.id.txtTitle, title);
                    helper.setText(R.id.txtMsg, msg + " " + AppUtils.timeAgo(getContext(), "yyyy-MM-dd HH:mm:ss", item.getCreatedAt()));
                } else if (Server.HISTORY_TYPE.withdraw.name().equals(historyType)) {
                    // Orange is the starting colour, so an isPaid value other than 0, 1 or 2 keeps
                    // orange and adds no status word to the title.
                    int color = R.color.orange;
                    String title = getContext().getString(R.string.history_withdraw_req);
                    // The creation time is parsed with the default date parser and shown as an
                    // absolute date, not the relative time used by the other two branches.
                    String msg = AppUtils.formatDate(AppUtils.parseDefaultDate(item.getCreatedAt()), "dd-MM-yyyy/hh:mm a");
                    helper.setImageResource(R.id.imgCoin, App.getInstance().getMoneyIconRes());
                    String currency = App.getInstance().isIndianUser() ? getContext().getString(R.string.rs_symbol) : "$";
                    // 0 is pending, 1 is approved and 2 is cancelled. Only the approved case adds
                    // a plus sign to the amount.
                    switch (item.getIsPaid()) {
                        case 0:
                            helper.setText(R.id.txtAmt, item.getAmount() + " " + currency);
                            color = R.color.orange;
                            title += " " + "pending";
                            break;

                        case 1:
                            helper.setText(R.id.txtAmt, "+" + item.getAmount() + " " + currency);
                            color = R.color.liveGreen;
                            title += " " + "approved";
                            break;

                        case 2:
                            helper.setText(R.id.txtAmt, item.getAmount() + " " + currency);
                            title += " " + "cancelled";
                            color = R.color.red;
                            if (item.getRemark() != null && item.getRemark().length() > 0) {
                                helper.setVisible(R.id.txtRemark, true);
                                helper.setText(R.id.txtRemark, item.getRemark());
                            }
                            break;
                    }
                    // The span runs from the character after the last space to the end of the
                    // title. For example, if the base title ends in "request", then "… request
                    // pending" highlights only "pending" in the status colour with white text.
                    Spannable message1 = new SpannableString(title);
                    // Padding for the rounded background is read from the scalable dimension
                    // resource, in pixels.
                    int padding = getContext().getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._10sdp);

                    // Highlight the status word at the end of the title
                    message1.setSpan(new RoundedBackgroundSpan(ContextCompat.getColor(getContext(), color),
                                    ContextCompat.getColor(getContext(), R.color.color_white), padding),
                            title.lastIndexOf(" ") + 1, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    helper.setText(R.id.txtTitle, message1);
                    helper.setText(R.id.txtMsg, msg);
                }

                break;
            case 2:
                // The adapter position includes the ad row itself, so the only row attachAdView
                // inserts, at position 0, gives adIndex 0.
                int index = helper.getAdapterPosition();
                // Four adapter positions map to one cached ad: positions 4 to 7 give adIndex 1,
                // position 8 gives 2.
                int adIndex = index / 4;
                helper.getView(R.id.fbAdView).setVisibility(View.VISIBLE);
                NativeAd nativeAd = null;
                Logger2.debug("nativeAd position: " + index);
                try {
                    Logger2.debug("nativeAd mAdItems: " + (nativeAds != null ? nativeAds.size() : "0"));
                    // A cached ad is reused when one exists at this index. Otherwise a new one is
                    // taken from the manager, but only once the manager reports that its ads are
                    // loaded.
                    if (nativeAds != null && nativeAds.size() > adIndex) {
                        nativeAd = nativeAds.get(adIndex);
                    } else {
                        if (adsManager != null) {
                            Logger2.warn("nativeAd Requesting for new AD " + adsManager.isLoaded());
                            if (adsManager.isLoaded()) {
                                nativeAd = adsManager.nextNativeAd();
                                // An ad that is already invalidated is dropped and not cached, so
                                // this bind falls through to the fallback view.
                                if (!nativeAd.isAdInvalidated()) {
                                    nativeAds.add(nativeAd);
                                } else {
                                    Logger2.warn("nativeAd is invalidated!");
                                    nativeAd = null;
                                }
                            }
                        }
                    }
                    // Drawing needs both an ad and the loader. With an ad but no loader, nothing
                    // is drawn into the layout.
                    if (nativeAd != null) {
                        Logger2.debug("nativeAd rendering...@" + index);
                        NativeAdLayout fbAdView = helper.getView(R.id.fbAdView);
                        if (adLoader != null) {
                            adLoader.inflateFacebookNativeAdViewWithBackground(activity, fbAdView, nativeAd);
                        }
                    } else {
                        // With no native ad, the stored fallback view goes into the ad container.
                        // If attachAdView was never called, that view is null.
                        Logger2.debug("FBnativeAd is null...@" + index);
                        if (adLoader != null) {
                            adLoader.attachAdView((ViewGroup) helper.getView(R.id.adView), adView);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception during lookup or drawing also falls back to the stored ad
                    // view, so the row is not left without content when the loader exists.
                    if (adLoader != null) {
                        adLoader.attachAdView((ViewGroup) helper.getView(R.id.adView), adView);
                    }
                }
                break;
        }
    }

    /**
     * Stays null until initAds runs. While it is null, ad rows can only use cached ads or the
     * fallback view.
     */
    public NativeAdsManager adsManager;
    /**
     * Caches ads in the order they were taken from the manager, so each ad index keeps the same ad
     * across rebinds.
     */
    private List<NativeAd> nativeAds;
    private AdManager adLoader;

    public void initAds(NativeAdsManager adsManager, AdManager adLoader) {
        this.adsManager = adsManager;
        this.adLoader = adLoader;
        // Calling this again replaces the cache with an empty list, so every ad row fetches its ad
        // anew on the next bind.
        this.nativeAds = new ArrayList<>();
    }
}
