/*
 * Shows one type of history as a list. newInstance stores the type in the arguments, and onCreate
 * reads it back. Each onResume posts the type with the app's bearer token to the history URL and
 * then loads a banner. The response either fills the RecyclerView with a new HistoryAdapter or
 * shows the empty view. Every callback first checks isAdded() and that binding is not null,
 * because a callback can run after onDestroyView has set binding to null.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.History;
import com.lanrilin.realcashgames.pro.core.model.HistoryResponse;

public class HistoryFragment extends BaseFragment {

    /**
     * Set in onCreateView. onDestroyView clears it only when App reports that binding is enabled.
     */
    private FragmentHistoryBinding binding;
    private String type;

    /**
     * The type is stored in the arguments Bundle because arguments are restored when the system
     * recreates the fragment.
     */
    public static HistoryFragment newInstance(String type) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info("onCreate()");

        // Without arguments, the type falls back to the withdraw name. A bundle without the "type"
        // key makes getString return null, which leaves type null.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        else {
            Logger2.debug("bundle is null");
            type = Server.HISTORY_TYPE.withdraw.name();
        }
        Logger2.info("type: " + type);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = FragmentHistoryBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the screen fetches the list again and
        // replaces the adapter.
        loadHistory();
        showPrivacyBanner();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadHistory() {
        // Whichever of the three callbacks runs closes this progress dialog, inside its guard.
        showProgressDialog();
        ApiClient
                .post(Server.historyUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addBodyParameter("type", this.type)
                .build()
                .getAsObject(
                        HistoryResponse.class,
                        new ResponseHandler<>(new ApiCallback2<HistoryResponse>() {
                            @Override
                            public void onEmpty(String message) {
                                // Catching Throwable stops a failure during a view update from
                                // reaching the response handler. onError and onResponse use the
                                // same pattern.
                                try {
                                    if (isAdded() && binding != null) {
                                        dismissProgressDialog();
                                        Logger2.debug("getHistory Empty " + message);
                                        // Only the empty view changes here, so a recyclerView made
                                        // visible by an earlier load keeps its visibility.
                                        binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                                    }
                                }
                                catch (Throwable local) {
                                    local.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int code, String message, Object source) {
                                try {
                                    if (isAdded() && binding != null) {
                                        dismissProgressDialog();
                                        Logger2.debug("getHistory Err " + message);
                                        showError(message);
                                    }
                                }
                                catch (Throwable local) {
                                    local.printStackTrace();
                                }
                            }

                            @Override
                            public void onResponse(HistoryResponse props) {
                                try {
                                    if (isAdded() && binding != null) {
                                        dismissProgressDialog();
                                        // A null or empty list shows binding.emptyView and leaves
                                        // binding.recyclerView unchanged.
                                        if (props.getHistoryList() != null && props.getHistoryList().size() > 0) {
                                            binding.recyclerView.setVisibility(View.VISIBLE);
                                            binding.emptyView.getRoot().setVisibility(View.GONE);
                                            // Each successful load builds a new adapter from the
                                            // host activity and the type, instead of updating the
                                            // old one.
                                            BaseQuickAdapter<History, BaseViewHolder> adapter = new HistoryAdapter(activity, type);
                                            adapter.setAnimationEnable(false);
                                            adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
                                            adapter.addData(props.getHistoryList());
                                            // getContext() returns a value here because the
                                            // isAdded() check has already passed.
                                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                            binding.recyclerView.setAdapter(adapter);
                                        }
                                        else {
                                            binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                catch (Throwable local) {
                                    local.printStackTrace();
                                }
                            }
                        })
                );
    }

    //show Banner
    private void showPrivacyBanner() {
        try {
            // INVISIBLE keeps the container's layout space while the ad loads. showBanner is
            // passed as the callback that makes the container VISIBLE.
            binding.adContainer.setVisibility(View.INVISIBLE);
            new AdManager().loadBanner5(
                    activity,
                    "banner_privacy_policy",
                    binding.adContainer,
                    this::showBanner
            );
        }
        catch (Throwable e) {
            // Any exception here, including one caused by a null binding, is printed and
            // swallowed, so onResume still finishes.
            e.printStackTrace();
        }
    }

    private void showBanner() {
        // This uses the same guard as the network callbacks, because the ad callback can also
        // arrive after the view is gone.
        if (isAdded() && binding != null)
            binding.adContainer.setVisibility(View.VISIBLE);
    }
}
