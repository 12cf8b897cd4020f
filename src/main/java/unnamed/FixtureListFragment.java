/*
 * Shows a paged list of match fixtures, either live and upcoming or history, with a horizontal
 * category strip, a filter sheet and ad rows mixed into the list. Category taps, filter choices
 * and onResume all lead to fetchFixtures. Its response callbacks fill FixtureAdapter, turn paging
 * back on and start ad loading, and scrolling near the end calls back through onResult to fetch
 * the next page. The fragment and its inner adapters share selectedCatId, dateRange,
 * selectedGender and the binding, so async callbacks check isAdded and the binding before touching
 * views. FixtureAdapter must be built after the binding is inflated, because its constructor
 * registers a scroll listener on the fixture list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.PredCatListResponse;
import com.lanrilin.realcashgames.pro.core.model.sports.AllFixtureResponse;
import com.lanrilin.realcashgames.pro.core.model.sports.Fixtures;
import com.lanrilin.realcashgames.pro.core.model.sports.PredictionCat;
import com.lanrilin.realcashgames.pro.ui.sports.PredActivity;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

/**
 * Fixture rows use item type 1, ad slots type 2 and the trailing loading row type 3, and the list
 * logic throughout checks these same numbers.
 */
public class FixtureListFragment extends Fragment implements ResultListener, RecyclerView.OnItemTouchListener, AdManager.NativeAdCallback {
    private Activity activity;
    private FixtureListBinding binding;
    /**
     * Ad slots are placed at list positions that are multiples of this value, and convert divides
     * a slot's position by it to pick which native ad to show.
     */
    private int adInterval = 7;
    /**
     * Stays null until the first page with data arrives, so convert checks it before rendering an
     * ad.
     */
    private AdManager adHelper;
    /**
     * The host activity, cast in onAttach; used to hide the host's progress indicator and to open
     * links for promotional rows.
     */
    private ListenerHost listener;
    private boolean isHistory;
    private PredCategoryAdapter categoryAdapter;
    /**
     * "-1" is the id of the All entry that fetchCategories puts first in the strip; it also
     * switches the title to live matches.
     */
    private String selectedCatId = "-1";
    /**
     * Holds epoch-millisecond bounds from the filter sheet; a null or non-positive end is left out
     * of the request.
     */
    private Pair<Long, Long> dateRange;
    /**
     * Sent as the gender query parameter only when it is non-empty.
     */
    private String selectedGender;

    /**
     * Set when the ad library hands back its wrapping adapter; while it is set, click positions
     * are translated back to positions in fixtureAdapter.
     */
    private MoPubRecyclerAdapter mpAdapter;
    private FixtureAdapter fixtureAdapter;


    /**
     * Finds the tournaments of the selected category by probing the strip's data with a
     * PredictionCat that carries only the id, so matching relies on PredictionCat equality through
     * List.contains and indexOf. Returns null when the strip adapter does not exist (history
     * mode), when the id is not present, or when anything throws.
     */
    private List<PredictionCat.Tournament> getSelectedTournaments() {
        List<PredictionCat.Tournament> subCatlist = null;

        try {
            if (categoryAdapter != null) {
                PredictionCat predictionCat = new PredictionCat();
                Logger2.debug("selectedCatId: " + selectedCatId);
                predictionCat.setId(selectedCatId);
                Logger2.verbose("predictionCat: " + predictionCat.toString());
                boolean isFound = categoryAdapter.getData().contains(predictionCat);
                Logger2.debug("isFound: " + isFound);
                if (isFound) {
                    int foundAt = categoryAdapter.getData().indexOf(predictionCat);
                    Logger2.verbose("found @ " + foundAt);
                    predictionCat = categoryAdapter.getData().get(foundAt);
                    subCatlist = predictionCat.getTournamentList();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return subCatlist;
    }

    private void showTournamentDialog() {
        try {
            List<PredictionCat.Tournament> subCatlist = getSelectedTournaments();
            // The sheet opens only when the selected category has at least one tournament;
            // otherwise the filter tap does nothing.
            if (subCatlist != null && subCatlist.size() > 0) {
                // The current range and gender are passed in so the sheet starts from the active
                // filter; tournament choice is kept on the Tournament objects themselves, which
                // fetchFixtures reads through isSelected.
                PredictionFilterSheet sheet = new PredictionFilterSheet(subCatlist, dateRange, selectedGender);
                sheet.setClickListener((gender, dateRange2) -> {
                    onTournamentsSelected(gender, dateRange2);
                });
                sheet.show(getChildFragmentManager(), sheet.getClass().getName());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Stores the new filter and reloads from page 0; the response callback then clears the list
     * before adding rows.
     */
    private void onTournamentsSelected(String selectedGender, Pair<Long, Long> dateRange2) {
        try {

            dateRange = dateRange2;
            this.selectedGender = selectedGender;
            fetchFixtures(0, true);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Adds an ad slot only if the row at that position is not already one, so repeated calls for
     * the same position do not stack slots.
     */
    private void insertAdAt(int position) {
        if (fixtureAdapter.getItem(position).getItemType() != Integer.parseInt("2")) {
            fixtureAdapter.addData(position, new Fixtures(Integer.parseInt("2")));
        }
        try {
            // Inserting at 0 while the user is at the top would leave the new slot above the
            // viewport, so the list is pinned back to the top.
            if (position == 0 && !binding.rvFixtures.canScrollVertically(-1)) {
                binding.rvFixtures.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the type 3 loading row at the end; the fetch callbacks remove it only while it is
     * still the last item.
     */
    private void addLoadingItem() {
        fixtureAdapter.addData(new Fixtures(Integer.parseInt("3")));
    }

    private void onFixtureClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            // The wrapping ad adapter inserts rows of its own, so the adapter position is mapped
            // back before reading from fixtureAdapter.
            position = mpAdapter == null ? position : mpAdapter.getOriginalPosition(position);
            Fixtures fixture = (Fixtures) baseQuickAdapter.getItem(position);

            // Taps on ad slot rows only log; every other row goes on to navigation and analytics.
            if (fixture.getItemType() != Integer.parseInt("2")) {

                // Rows typed "AD" are promotional entries whose title is parsed as a Uri and
                // opened through the host.
                if (fixture.getType() != null && fixture.getType().equalsIgnoreCase("AD")) {
                    if (listener != null) {
                        try {
                            listener.openLink(Uri.parse(fixture.getTitle()));
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                } else {
                    // Status 1 always opens the prediction screen; status 2 opens it only for the
                    // two category ids held in Server, so a live fixture from any other category
                    // just logs; any other status shows a not-live snackbar.
                    switch (fixture.getStatus()) {
                        case 1:
                            PredActivity.launch(activity, fixture.getId(), false);
                            break;
                        case 2:
                            if (fixture.getCategoryId().equals(Server.fixtureTypeOne)
                                    || fixture.getCategoryId().equals(Server.fixtureTypeTwo)) {
                                PredActivity.launch(activity, fixture.getId(), false);
                            } else {
                                Logger2.debug("Live score not available other than cricket/Football");
                            }
                            break;
                        default:
                            Snackbar.make(binding.rvCategories, R.string.err_match_not_live, Snackbar.LENGTH_LONG).show();
                            break;
                    }
                }

                // Logged for every non-slot row tapped, whether or not it navigated; a failure
                // here is caught so it cannot surface after the navigation above.
                try {
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, App.getInstance().getCurrentUser().getId());
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, fixture.getTitle());
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Match fixture");
                    FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Logger2.verbose("AD clicked");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the category that is already selected clears the selected flag on all of its
     * tournaments first, resetting its filter. Any tap then makes that category current, refreshes
     * the title and strip highlight, and reloads page 0.
     */
    private void onCategorySelected(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            PredictionCat predCat = (PredictionCat) baseQuickAdapter.getItem(position);

            try {
                if (selectedCatId.equals(predCat.getId())) {
                    for (PredictionCat.Tournament subCat : predCat.getTournamentList()) {
                        subCat.setSelected(false);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            selectedCatId = predCat.getId();
            updateTitle();
            // A full refresh is used because both the previously highlighted chip and the new one
            // change appearance.
            baseQuickAdapter.notifyDataSetChanged();

            fetchFixtures(0, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFilterClicked(View view) {
        showTournamentDialog();
    }

    /**
     * Each page creates a new AdManager, replacing the one convert uses to render ads.
     */
    private void loadNativeAds4(int oldSize, int newSize) {
        // A new AdManager is asked for ads covering the rows from oldSize onward, with this
        // fragment passed as the callback that receives the results.
        adHelper = new AdManager();
        adHelper.loadNativeAdsBySize(activity, "native_fixture_list", oldSize, newSize, adInterval, fixtureAdapter, this, R.layout.native_ad_mp_list);
    }

    /**
     * Writes isHistory into the caller's bundle before attaching it, so any category_id already in
     * that bundle is still there when onViewCreated reads it.
     */
    public static FixtureListFragment newInstance(Bundle bundle, boolean isHistory) {
        FixtureListFragment fragment = new FixtureListFragment();
        bundle.putBoolean("isHistory", isHistory);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The history title takes priority; otherwise the All id "-1" reads as live matches and any
     * specific category as upcoming matches.
     */
    private void updateTitle() {
        if (isHistory) {
            binding.txtTitle.setText(R.string.tab_history);
        } else {
            if (selectedCatId.equals("-1")) {
                binding.txtTitle.setText(R.string.live_matches);
            } else {
                binding.txtTitle.setText(R.string.upcoming_matches);
            }
        }
    }

    /**
     * Any row counts here, so a list that holds only an ad slot or a loading row is still shown
     * instead of the empty state.
     */
    private void updateEmptyView() {
        try {
            if (fixtureAdapter.getData().size() == 0) {
                binding.txtTitle.setVisibility(View.GONE);
                binding.rvFixtures.setVisibility(View.GONE);
                binding.txtEmpty.setVisibility(View.VISIBLE);
                binding.emptyImage.setVisibility(View.VISIBLE);
            } else {
                binding.txtTitle.setVisibility(View.VISIBLE);
                binding.rvFixtures.setVisibility(View.VISIBLE);
                binding.txtEmpty.setVisibility(View.GONE);
                binding.emptyImage.setVisibility(View.GONE);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Loads the category strip once per view creation and hides the host's progress indicator
     * whatever the outcome. In history mode the strip data is never touched and only the
     * container's visibility may change.
     */
    private void fetchCategories() {
        ApiClient.get(Server.categoriesUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(PredCatListResponse.class, new ResponseHandler<>(new ApiCallback2<PredCatListResponse>() {

                    @Override
                    public void onResponse(PredCatListResponse response) {
                        try {
                            if (isAdded() && binding != null) {
                                listener.hideProgress();

                                if (response.getData() != null) {
                                    if (!isHistory) {
                                        binding.categoryContainer.setVisibility(View.VISIBLE);
                                        // The strip is rebuilt from scratch so repeated loads do
                                        // not duplicate entries, with the All entry (id "-1")
                                        // always at index 0; PredCategoryAdapter draws a local
                                        // icon for position 0 for this reason.
                                        categoryAdapter.getData().clear();
                                        categoryAdapter.addData(0, new PredictionCat("-1", "All", ""));
                                        categoryAdapter.addData(response.getData());
                                    }
                                    if (selectedCatId != null && !selectedCatId.equals("-1")) {
                                        for (PredictionCat predictionCat : response.getData()) {
                                            if (predictionCat.getId().equals(selectedCatId)) {
                                                break;
                                            }
                                        }

                                    }

                                } else {
                                    // A response without data hides the whole category area.
                                    binding.categoryContainer.setVisibility(View.GONE);
                                }
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmpty(String msg) {
                        try {
                            // The response may arrive after the fragment is detached or its view
                            // destroyed, so the views are touched only while both are still
                            // present.
                            if (activity != null && isAdded() && binding != null) {
                                listener.hideProgress();
                                Logger2.debug(msg);
                                binding.categoryContainer.setVisibility(View.GONE);
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg, Object obj) {
                        try {
                            if (activity != null && isAdded() && binding != null) {
                                listener.hideProgress();
                                Logger2.debug(msg);
                                binding.categoryContainer.setVisibility(View.GONE);
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Builds the fixture request from the current category, tournament, gender and date filters,
     * sending page as the start parameter. Paging is switched off up front so scroll events cannot
     * start another load while this one is in flight, and the next page is recorded as page + 1;
     * for example, fetchFixtures(2, …) makes the scroll listener ask for page 3 next.
     */
    private void fetchFixtures(int page, boolean showLoader) {
        Logger2.debug("getFixtureList() :selectedCatId=>" + selectedCatId + "\tpage: " + page);

        fixtureAdapter.setPaginationCounter(page + 1);
        fixtureAdapter.setPaging(false);
        // History mode queries the recent-fixtures endpoint and otherwise the fixtures endpoint,
        // both with the same filters.
        ApiRequest fixtures = ApiClient.get(isHistory ? Server.recentFixturesUrl : Server.fixturesUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addQueryParameter("start", String.valueOf(page))
                .addQueryParameter("category_id", selectedCatId);
        try {
            List<PredictionCat.Tournament> selectedTournamentList = getSelectedTournaments();
            List<String> selectedTourna = new ArrayList<>();

            if (selectedTournamentList != null && selectedTournamentList.size() > 0) {
                for (PredictionCat.Tournament t : selectedTournamentList) {
                    if (t != null && t.isSelected()) {
                        selectedTourna.add(t.getId());
                    }
                }

                if (selectedTourna.size() > 0) {
                    Logger2.debug("selectedTourna: " + selectedTourna.toString());
                    // List.toString gives "[5, 9]" for ids 5 and 9, and stripping the brackets
                    // sends "5, 9", with a comma and a space between ids.
                    fixtures.addQueryParameter("sub_category_id", selectedTourna.toString().replace("[", "").replace("]", ""));
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (selectedGender != null && selectedGender.length() > 0) {
            fixtures.addQueryParameter("gender", selectedGender);
        }

        try {
            if (dateRange != null) {
                // Each bound is sent as a calendar day in yyyy-MM-dd form, built from its
                // millisecond value.
                if (dateRange.first != null && dateRange.first > 0) {
                    fixtures.addQueryParameter("from", AppUtils.formatDate(new Date(dateRange.first), "yyyy-MM-dd"));
                }
                if (dateRange.second != null && dateRange.second > 0) {
                    fixtures.addQueryParameter("to", AppUtils.formatDate(new Date(dateRange.second), "yyyy-MM-dd"));
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        fixtures.build()
                .getAsObject(AllFixtureResponse.class, new ResponseHandler<>(new ApiCallback2<AllFixtureResponse>() {

                    @Override
                    public void onResponse(AllFixtureResponse response) {
                        try {
                            // The view may be gone by the time the response arrives; without this
                            // check the binding would be dereferenced.
                            if (!isAdded() || binding == null) {
                                return;
                            }
                            listener.hideProgress();
                            Logger2.verbose("requestedOffset: " + page);

                            // Page 0 replaces the list, while any later page appends to it.
                            if (page == 0) {
                                fixtureAdapter.getData().clear();
                                fixtureAdapter.notifyDataSetChanged();
                            }

                            List<Fixtures> response2 = response.getData();
                            if (response2 != null && response2.size() > 0) {

                                try {
                                    // Drops the trailing loading row that onResult added before
                                    // the new rows are appended, so it cannot end up in the middle
                                    // of the list.
                                    if (fixtureAdapter.getData().size() > 0 &&
                                            fixtureAdapter.getData().get(fixtureAdapter.getData().size() - 1).getItemType() == Integer.parseInt("3")) {
                                        Logger2.verbose("************** Removed progress");
                                        fixtureAdapter.removeAt(fixtureAdapter.getData().size() - 1);
                                    }

                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }

                                // Measured after the loading row is removed, so it is the index
                                // where the new page begins; with 20 rows shown and 10 arriving,
                                // oldSize is 20.
                                int oldSize = fixtureAdapter.getData().size();
                                int recentDataCount = response2.size();

                                if (recentDataCount > 0) {
                                    // Turning paging back on lets the scroll listener request the
                                    // next page; an empty or failed page leaves it off, which ends
                                    // pagination.
                                    fixtureAdapter.setPaging(true);
                                    fixtureAdapter.addData(response2);
                                    if (!isHistory) {
                                        // Only the upcoming list needs a running countdown, and
                                        // each page replaces the single timer with a new one.
                                        fixtureAdapter.startCountDown();
                                    }
                                    int newDataCount = response.getData().size();
                                    // Ad placement covers the range from oldSize to oldSize plus
                                    // the size of this page.
                                    loadNativeAds4(oldSize, newDataCount);
                                } else {
                                    Logger2.debug("Empty list");
                                    fixtureAdapter.setPaging(false);
                                }
                                Logger2.debug("recentDataCount: " + recentDataCount + "\toldSize: " + oldSize + "\tnewSize: " + fixtureAdapter.getData().size());

                            } else {

                                // Even with no data the loading row is removed; paging stays off
                                // because it was disabled when the request started.
                                try {
                                    if (fixtureAdapter.getData().size() > 0 &&
                                            fixtureAdapter.getData().get(fixtureAdapter.getData().size() - 1).getItemType() == Integer.parseInt("3")) {
                                        Logger2.verbose("************** Removed progress");
                                        fixtureAdapter.removeAt(fixtureAdapter.getData().size() - 1);
                                    }

                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }

                            updateEmptyView();
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }

                    }

                    @Override
                    public void onEmpty(String msg) {
                        // An empty result is handled like the tail of a normal response: the
                        // loading row is removed, paging stays off and the empty view is updated.
                        if (activity == null || !isAdded() || binding == null) {
                            return;
                        }
                        listener.hideProgress();
                        Logger2.debug(msg);
                        try {
                            if (fixtureAdapter.getData().size() > 0 &&
                                    fixtureAdapter.getData().get(fixtureAdapter.getData().size() - 1).getItemType() == Integer.parseInt("3")) {
                                Logger2.verbose("************** Removed progress");
                                fixtureAdapter.removeAt(fixtureAdapter.getData().size() - 1);
                            }
                            fixtureAdapter.setPaging(false);
                            updateEmptyView();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg, Object obj) {
                        // Errors reset the list the same way as an empty result, so a failed page
                        // ends pagination instead of leaving a spinner behind.
                        if (activity == null || !isAdded() || binding == null) {
                            return;
                        }
                        listener.hideProgress();
                        try {
                            if (fixtureAdapter.getData().size() > 0 &&
                                    fixtureAdapter.getData().get(fixtureAdapter.getData().size() - 1).getItemType() == Integer.parseInt("3")) {
                                Logger2.verbose("************** Removed progress");
                                fixtureAdapter.removeAt(fixtureAdapter.getData().size() - 1);
                            }
                            fixtureAdapter.setPaging(false);
                            updateEmptyView();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    }
                }));
    }

    @Override
    public void onNativeAdsManagerReady(NativeAdsManager manager) {
        // The ads manager arrives asynchronously; setAdsManager also starts a fresh cache of shown
        // ads.
        if (isAdded() && binding != null) {
            fixtureAdapter.setAdsManager(manager);
        }
    }

    @Override
    public void onBannerReady(View v) {
        if (isAdded() && binding != null) {
            // The banner view becomes the fallback that ad slots show when no native ad is
            // available.
            fixtureAdapter.showAdView(v);
        }
    }

    @Override
    public void onFirstAdLoaded() {
        if (isAdded() && binding != null) {
            try {
                // Jumps to the top only if the user is already there, so a new top ad comes into
                // view without moving a list the user has scrolled.
                if (!binding.rvFixtures.canScrollVertically(-1)) {
                    binding.rvFixtures.scrollToPosition(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onRecyclerAdapterReady(MoPubRecyclerAdapter mpRecyclerAdapter) {
        if (isAdded() && binding != null) {
            // From here on the RecyclerView displays the wrapping adapter instead of
            // fixtureAdapter, which is why onFixtureClick maps positions.
            mpAdapter = mpRecyclerAdapter;
            binding.rvFixtures.setAdapter(mpAdapter);
            binding.rvFixtures.setLayoutManager(new LinearLayoutManager(activity));
        }
    }

    @Override
    public void onResult(int page, Boolean paging) {
        try {
            if (paging) {
                Logger2.debug("Load More -> : ");

                // RecyclerView objects to adapter changes made inside a scroll callback, so the
                // loading row is added on a later pass. The fetch that follows turns paging off at
                // once, so further scroll events in the same gesture do not request the page
                // again.
                binding.rvFixtures.post(() -> {
                    addLoadingItem();
                });
                fetchFixtures(page, false);
            } else {
                Logger2.verbose("Do nothing");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onFacebookAdsLoaded(int oldSize, int newSize, String screen) {
        if (isAdded() && binding != null) {

            int pos;
            try {
                for (pos = oldSize; pos < (oldSize + newSize); pos++) {

                    if (pos % adInterval == 0) {
                        Logger2.verbose("Add @ " + pos);
                        if (fixtureAdapter.getItem(pos).getItemType() != Integer.parseInt("2")) {
                            fixtureAdapter.addData(pos, new Fixtures(Integer.parseInt("2")));
                        }

                        try {
                            if (pos == 0 && !binding.rvFixtures.canScrollVertically(-1)) {
                                binding.rvFixtures.scrollToPosition(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                for (pos = 0; pos < newSize; pos++) {
                    if (pos % adInterval == 0) {
                        Logger2.verbose("Add @ " + pos);
                        int finalRefPos = pos;
                        // The lambda captures an effectively final copy, and the insert runs later
                        // through the calling thread's looper after the current work finishes.
                        new Handler().post(() -> {
                            insertAdAt(finalRefPos);
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement ListenerHost; otherwise this cast throws ClassCastException
        // during attach.
        activity = (Activity) context;
        listener = (ListenerHost) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Read here so isHistory is known before onViewCreated sets up the strip, title and
            // empty text.
            isHistory = bundle.getBoolean("isHistory");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the binding must exist before onViewCreated builds
        // FixtureAdapter, whose constructor uses it.
        binding = FixtureListBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The ads manager's listener is cleared so it no longer points into this fragment once the
        // view is gone.
        if (fixtureAdapter.adsManager != null) {
            fixtureAdapter.adsManager.setListener(null);
            fixtureAdapter.adsManager = null;
        }
        // Detaching the adapter releases the row views held by the RecyclerView.
        binding.rvFixtures.setAdapter(null);
        if (fixtureAdapter != null) {
            fixtureAdapter.setOnItemClickListener(null);

            if (fixtureAdapter.getCountDownTimer() != null) {
                // The timer would otherwise keep calling notifyItemChanged on the adapter after
                // the view is destroyed.
                fixtureAdapter.getCountDownTimer().cancel();
            }
        }

        // The binding is cleared only when the App flag allows it, which is why the async
        // callbacks check isAdded() as well as binding != null.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }


    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Asks the parent not to take over the gesture from touch-down; returning false still lets
        // the RecyclerView handle the events itself.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            rv.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }



    @Override
    public void onResume() {
        // Every resume reloads page 0, including the first resume after onViewCreated, so the
        // initial fixture load happens here.
        super.onResume();
        Logger2.debug("onResume()");
        fetchFixtures(0, true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout manager is set before FixtureAdapter is built, because that adapter's scroll
        // listener casts it to LinearLayoutManager.
        binding.rvFixtures.setLayoutManager(new LinearLayoutManager(activity));
        fixtureAdapter = new FixtureAdapter();
        binding.rvFixtures.setAdapter(fixtureAdapter);

        fixtureAdapter.setLoadMoreListener(this);
        fixtureAdapter.setOnItemClickListener((baseQuickAdapter, view1, position) -> {
            onFixtureClick(baseQuickAdapter, view1, position);
        });


        if (!isHistory) {
            // The starting category comes from a value that App provides; an empty value means
            // All, and a category_id argument overrides both.
            selectedCatId = App.getInstance().getAdJsonValue("INITIAL_CAT_pro");
            if (selectedCatId.length() <= 0) {
                selectedCatId = "-1";
            }

            try {
                Logger2.debug(selectedCatId);

                if (getArguments() != null) {
                    if (getArguments().getString("category_id") != null) {
                        selectedCatId = getArguments().getString("category_id");
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }


            binding.rvCategories.setVisibility(View.VISIBLE);
            binding.rvCategories.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            // The strip scrolls sideways inside a vertically scrolling screen, so its drags need
            // their own touch handling.
            binding.rvCategories.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // During a move on the strip the parent is told not to intercept, so sideways
                    // drags stay with the strip; returning false leaves handling to the strip.
                    if (e.getAction() == MotionEvent.ACTION_MOVE) {
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    return false;
                }

                @Override
                public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }

            });
            categoryAdapter = new PredCategoryAdapter();
            binding.rvCategories.setAdapter(categoryAdapter);

            categoryAdapter.setOnItemClickListener((baseQuickAdapter, view1, position) -> {
                onCategorySelected(baseQuickAdapter, view1, position);
            });

        } else {
            binding.rvCategories.setVisibility(View.GONE);
            binding.categoryContainer.setVisibility(View.GONE);
            // History mode has no strip and always queries the first fixed category id held in
            // Server.
            selectedCatId = Server.fixtureTypeOne;
        }

        // Runs in history mode too; there the response handler skips the strip data and only
        // changes the container's visibility.
        fetchCategories();
        updateTitle();
        binding.txtEmpty.setText(isHistory ? R.string.no_match_history : R.string.no_matches);

        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Fixtures");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, isHistory ? "History" : "List");
            FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hides or shows the surrounding chrome depending on how far the list was scrolled
        binding.rvFixtures.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sums dy since the list last came to rest and resets on idle. Scrolls of 5 and then
            // 10 px total 15 and post HIDE, while 5 alone posts SHOW; upward scrolls give negative
            // dy and lower the total.
            public int totalDy;
            public boolean idle;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                idle = newState == RecyclerView.SCROLL_STATE_IDLE;

                if (idle) {
                    totalDy = 0;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;

                if (totalDy > 12) {
                    EventBus.getDefault().post("HIDE");
                } else {
                    EventBus.getDefault().post("SHOW");
                }
            }
        });

        // INVISIBLE rather than GONE keeps the button's space, so the header layout does not shift
        // in history mode.
        binding.btnFilter.setVisibility(isHistory ? View.INVISIBLE : View.VISIBLE);

        binding.btnFilter.setOnClickListener(v -> {
            onFilterClicked(v);
        });
    }


    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Holds fixture rows, ad slots and the loading row, starts pagination from its own scroll
     * listener, renders native or banner ads into slot rows and owns the countdown timer that
     * refreshes the status labels.
     */
    public class FixtureAdapter extends BaseMultiItemQuickAdapter<Fixtures, BaseViewHolder> {

        /**
         * Public so that onDestroyView can clear its listener and drop it.
         */
        public NativeAdsManager adsManager;
        /**
         * Native ads already shown, indexed by slot number (position / adInterval), so a slot that
         * rebinds shows the same ad again.
         */
        private List<NativeAd> ads;
        private View adView;
        private int totalItemCount;
        private int lastVisibleItem;
        /**
         * False until a page with data arrives, and switched off again at the start of every
         * fetch.
         */
        private Boolean pagingEnabled = false;
        private ResultListener loadMoreListener;
        /**
         * The next page to request; fetchFixtures sets it to page + 1.
         */
        private Integer paginationCounter = -1;
        private CountDownTimer countDownTimer;

        public FixtureAdapter() {
            super(null);
            addItemType(Integer.parseInt("1"), R.layout.pred_match_item);
            addItemType(Integer.parseInt("2"), R.layout.native_ad_container);
            addItemType(Integer.parseInt("3"), R.layout.loading_progress_bar);

            // Uses the outer binding, so this adapter can only be constructed after onCreateView.
            binding.rvFixtures.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {

                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                        // Loads ahead of the end, firing once the last visible row is within
                        // Server.pageSize rows of the end; with 30 items, the last visible at 22
                        // and a page size of 10, 30 <= 32 fires. It fires on every scroll event in
                        // that zone, but onResult acts only while paging is on.
                        if (totalItemCount <= (lastVisibleItem + Server.pageSize)) {
                            if (loadMoreListener != null) {
                                loadMoreListener.onResult(getPaginationCounter(), isPaging());
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        }

        private Boolean isPaging() {
            return pagingEnabled;
        }

        /**
         * Keeps the banner as the fallback for empty slots, then makes sure there is exactly one
         * ad slot at the top by removing an existing slot at 0 before adding a new one.
         */
        private void showAdView(View v) {
            adView = v;
            Logger2.verbose("******U*****");
            try {

                if (isAdded() && binding != null) {
                    if (getData().get(0).getItemType() == Integer.parseInt("2")) {
                        removeAt(0);
                    }

                    // The item at position 0 spans the full grid width
                    setGridSpanSizeLookup((layoutManager, viewType, position) -> (position == 0) ? layoutManager.getSpanCount() : 1);
                    addData(0, new Fixtures(Integer.parseInt("2")));

                    try {
                        if (!binding.rvFixtures.canScrollVertically(-1)) {
                            binding.rvFixtures.scrollToPosition(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Sets the status button label from the fixture's status and diff: status 0 counts down to
         * the start, status 1 shows a countdown and status 2 shows live or result information.
         */
        private void bindStatusText(Fixtures fixture, BaseViewHolder holder) {
            try {
                long diff = fixture.getDiff();

                switch (fixture.getStatus()) {

                    case 0:
                        holder.setText(R.id.btnJoin, String.format(getString(R.string.btn_predict_starts_in), AppUtils.formatCountdown(diff, "")));
                        break;
                    case 1:
                        // The countdown shown is diff minus one hour; a diff of 5,400,000 ms (90
                        // min) passes 1,800,000 ms to formatCountdown.
                        holder.setText(R.id.btnJoin, String.format(getString(R.string.btn_predict_ends_in), AppUtils.formatCountdown(diff - (60 * 60 * 1000), "to go")));
                        break;
                    case 2:

                        // For the first fixed category the live JSON is read as
                        // data.play.live.score.title, or as data.play.result.msg when there is no
                        // live block; if neither is present the label stays on view scoreboard.
                        // Parse errors go to the outer catch and leave the label already set.
                        String content = fixture.getLiveScoreData();
                        if (fixture.getCategoryId().equals(Server.fixtureTypeOne)
                                && content != null && content.length() > 0) {
                            holder.setText(R.id.btnJoin, R.string.view_scoreboard);
                            JSONObject dataObject = new JSONObject(content).getJSONObject("data");
                            if (!dataObject.isNull("play")) {
                                JSONObject playObject = dataObject.getJSONObject("play");
                                if (!playObject.isNull("live")) {
                                    JSONObject liveObject = playObject.getJSONObject("live");
                                    Logger2.debug("fixtures live: " + liveObject.toString());
                                    if (!liveObject.isNull("score")) {
                                        JSONObject scoreObject = liveObject.getJSONObject("score");
                                        String title = scoreObject.getString("title");
                                        Logger2.debug("fixtures live score title: " + title);
                                        holder.setText(R.id.btnJoin, title);

                                    }

                                } else if (!playObject.isNull("result")) {
                                    JSONObject liveObject = playObject.getJSONObject("result");
                                    Logger2.debug("fixtures result: " + liveObject.toString());
                                    String msg = liveObject.getString("msg");
                                    Logger2.debug("fixtures result: " + msg);
                                    holder.setText(R.id.btnJoin, msg);
                                }
                            }
                        } else if (fixture.getCategoryId().equals(Server.fixtureTypeTwo)) {
                            holder.setText(R.id.btnJoin, R.string.view_scoreboard);

                        } else {
                            // Other categories get a plain label, which reads completed in history
                            // and live now otherwise.
                            holder.setText(R.id.btnJoin, isHistory ? R.string.completed : R.string.live_now);
                        }
                        break;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            try {
                switch (holder.getItemViewType()) {
                    case 1:
                        bindStatusText((Fixtures) getItem(position), holder);
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                }

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void convert(BaseViewHolder holder, Fixtures item) {
            switch (holder.getItemViewType()) {
                case 1:
                    // Rows typed "AD" show only the ad image and hide the match card.
                    if (item.getType() != null && item.getType().equalsIgnoreCase("AD")) {
                        holder.getView(R.id.parentCard).setVisibility(View.GONE);
                        holder.getView(R.id.adImg).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.parentCard).setVisibility(View.VISIBLE);
                        holder.getView(R.id.adImg).setVisibility(View.GONE);

                        holder.setText(R.id.txtTeamNameA, AppUtils.getInitials(item.getTeamAName()));
                        holder.setText(R.id.txtTeamNameB, AppUtils.getInitials(item.getTeamBName()));
                        holder.setText(R.id.matchTitle, item.getTitle());

                        try {
                            Glide.with(activity)
                                    .load(AppUtils.resolveRelativeUrl(item.getImage()))
                                    .placeholder(R.drawable.pred_bg_top_image)
                                    .error(R.drawable.pred_bg_top_image)
                                    .downsample(DownsampleStrategy.DEFAULT)
                                    .into((ImageView) holder.getView(R.id.fixtureImg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Glide.with(activity)
                                    .load(AppUtils.resolveRelativeUrl(item.getTeamAImage()))
                                    .into((ImageView) holder.getView(R.id.imgTeamA));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Glide.with(activity)
                                    .load(AppUtils.resolveRelativeUrl(item.getTeamBImage()))
                                    .into((ImageView) holder.getView(R.id.imgTeamB));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Status 0 (not started) disables the button and dims the card to 70
                        // percent; any higher status enables it at full opacity.
                        if (item.getStatus() >= 1) {
                            holder.getView(R.id.btnJoin).setEnabled(true);
                            holder.getView(R.id.parentCard).setAlpha(1f);
                        } else {
                            holder.getView(R.id.btnJoin).setEnabled(false);
                            holder.getView(R.id.parentCard).setAlpha(0.7f);
                        }

                        // Recomputes diff from the fixture date at bind time so the label is
                        // current before the timer's first tick; an unparseable date leaves the
                        // previous diff in place.
                        if (item.getDate() != null) {
                            Date boDate = AppUtils.parseDefaultDate(item.getDate());
                            long nowMillis = System.currentTimeMillis();
                            if (boDate != null) {
                                long millis = boDate.getTime();
                                item.setDiff(millis - nowMillis);
                            }
                        }

                        bindStatusText(item, holder);
                    }
                    break;

                case 2:
                    int position = holder.getAdapterPosition();
                    // A slot at position 14 with interval 7 takes the third ad, index 2.
                    int nativeAdPos = position / adInterval;

                    holder.getView(R.id.fbAdView).setVisibility(View.VISIBLE);
                    NativeAd nativeAd = null;

                    Logger2.verbose("nativeAd position: " + position);

                    try {
                        // Reuses the cached ad for this slot; otherwise, once the manager has
                        // loaded, it takes the next ad and caches it only if it is still valid,
                        // and an invalidated ad falls back to the banner.
                        if (ads != null && ads.size() > nativeAdPos) {
                            nativeAd = ads.get(nativeAdPos);

                        } else if (adsManager != null) {

                            Logger2.debug("nativeAd Requesting for new AD " + adsManager.isLoaded());

                            if (adsManager.isLoaded()) {
                                nativeAd = adsManager.nextNativeAd();
                                if (!nativeAd.isAdInvalidated()) {
                                    ads.add(nativeAd);
                                } else {
                                    Logger2.debug("nativeAd is invalidated!");
                                    nativeAd = null;
                                }
                            }
                        }

                        if (nativeAd != null) {
                            Logger2.verbose("nativeAd rendering...@" + position);
                            NativeAdLayout adLayout = (NativeAdLayout) holder.getView(R.id.fbAdView);
                            if (adHelper != null) {
                                adHelper.inflateFacebookNativeAdViewWithBackground(activity, adLayout, nativeAd);
                            }
                        } else {
                            Logger2.verbose("FBnativeAd is null...@" + position);
                            if (adHelper != null) {
                                // Without a native ad the slot shows the banner view saved by
                                // showAdView.
                                adHelper.attachAdView((ViewGroup) holder.getView(R.id.adView), adView);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while choosing or rendering a native ad also falls back to
                        // the banner.
                        if (adHelper != null) {
                            adHelper.attachAdView((ViewGroup) holder.getView(R.id.adView), adView);
                        }
                    }
                    break;

                case 3:
                    holder.getView(R.id.progressBar).setVisibility(View.VISIBLE);
                    break;
            }
        }

        public CountDownTimer getCountDownTimer() {
            return countDownTimer;
        }

        public Integer getPaginationCounter() {
            return paginationCounter;
        }

        public void setAdsManager(NativeAdsManager admanger) {
            adsManager = admanger;
            // Replacing the manager also clears the cache, so slots pick ads from the new manager.
            ads = new ArrayList<>();

        }

        public void setLoadMoreListener(ResultListener mOnLoadMoreListener) {
            this.loadMoreListener = mOnLoadMoreListener;
        }

        public void setPaginationCounter(Integer paginationCounter) {
            Logger2.verbose("paginationCounter: " + paginationCounter);
            this.paginationCounter = paginationCounter;
        }

        public void setPaging(Boolean paging) {
            this.pagingEnabled = paging;
        }

        public void startCountDown() {
            // Cancels any earlier timer so that only one ticks per adapter.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Runs practically without end, refreshing the remaining time of upcoming fixtures on each tick
            countDownTimer = new CountDownTimer(System.currentTimeMillis(), Server.timeoutMillis) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long nowMillis = System.currentTimeMillis();
                    // Only type 1 rows with a parseable future date are updated, and fixtures
                    // already past keep their last diff. Each update is sent as a payload change,
                    // so onBindViewHolder rewrites the status text.
                    for (int i = 0, len = getData().size(); i < len; i++) {

                        Fixtures item = getData().get(i);
                        if (item != null && item.getItemType() == 1 && item.getDate() != null) {

                            Date boDate = AppUtils.parseDefaultDate(item.getDate());
                            if (boDate != null) {
                                long millis = boDate.getTime();
                                long diff = millis - nowMillis;
                                if (diff > 0) {

                                    // A fixture starting 65,000 ms from now gets a diff of 64,000.
                                    item.setDiff(diff - 1000);
                                    notifyItemChanged(i, item);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Rebinds every row once the timer runs out.
                    notifyDataSetChanged();
                }
            }.start();
        }

    }

    /**
     * Renders the category strip and highlights the chip whose id matches the fragment's
     * selectedCatId.
     */
    public class PredCategoryAdapter extends BaseQuickAdapter<PredictionCat, BaseViewHolder> {
        public PredCategoryAdapter() {
            super(R.layout.pred_category_item);
        }

        @Override
        public void convert(BaseViewHolder helper, PredictionCat item) {
            helper.setText(R.id.txtCat, item.getCategory_name());

            Glide.with(activity)
                    .load(helper.getAdapterPosition() == 0 ? Integer.valueOf(R.drawable.pred_cat_all) :
                            AppUtils.resolveRelativeUrl(item.getImage()))
                    .placeholder(R.drawable.ic_app_logo_joystick)
                    .error(R.drawable.ic_app_logo_joystick)
                    .into((ImageView) helper.getView(R.id.img));


            // Every chip other than the selected one is reset to the plain style explicitly,
            // because row views are recycled and could still carry a highlight.
            if (selectedCatId != null && selectedCatId.length() > 0 && selectedCatId.equals(item.getId())) {
                helper.getView(R.id.img)
                        .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                helper.setTextColor(R.id.txtCat, ContextCompat.getColor(getContext(), R.color.color_white));
                helper.setBackgroundResource(R.id.txtCat, R.drawable.btn_join_now);

            } else {
                helper.getView(R.id.img)
                        .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_trans_60_per));
                helper.setTextColor(R.id.txtCat, ContextCompat.getColor(getContext(), R.color.color_app_font_primary));
                helper.setBackgroundResource(R.id.txtCat, 0);
            }
        }
    }

}
