/*
 * Shows a bottom sheet with a banner ad, two buttons and a grid of games parsed from the JSON
 * string given to the constructor. onCreateDialog inflates the binding, sets it as the dialog
 * content, starts the banner load, wires both buttons and, when JSON is present, fills a
 * GameAdapter from the AllGameResponse. Tapping a game opens BaseFragmentActivity with that game
 * and the raw JSON, then finishes the host activity. When the dialog shows, a landscape sheet is
 * forced fully expanded.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.core.model.AllGameResponse;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import com.google.android.material.R;

import java.io.Serializable;

public class AllGamesBottomSheet extends BottomSheetDialogFragment {

    private ClickListener listener;
    private DialogGameBackBinding binding;
    /**
     * Stays null with the no-argument constructor, and then onCreateDialog builds no game grid.
     */
    private String responseJson = null;
    private boolean landScape = false;

    public AllGamesBottomSheet() {
    }

    public AllGamesBottomSheet(String json, boolean landScape) {
        this.responseJson = json;
        this.landScape = landScape;
    }
    /**
     * The wrapper is hidden first so it only becomes visible when the ad callback runs
     * showBannerView; any throwable from the load is printed and swallowed.
     */
    private void showBanner(){
        try{
            binding.adWrapper.setVisibility(View.GONE);
            AdManager adManager = new AdManager();
            adManager.loadBanner5(getActivity(), "banner_game_exit", binding.adWrapper, ()-> showBannerView());
        }catch ( Throwable e){
            e.printStackTrace();
        }


    }
    /**
     * The ad callback can arrive after the fragment is detached or its binding cleared, so both
     * are checked before touching the view.
     */
    private void showBannerView(){
        if(isAdded()) {
            if(binding != null) {
                binding.adWrapper.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The play button only dismisses; unlike onCancelClick it never notifies the listener.
     */
    private void onCloseClick(View view){
        dismissAllowingStateLoss();
    }
    /**
     * The listener is told after the dismiss, always with an empty string.
     */
    private void onCancelClick(View view){
        dismissAllowingStateLoss();
        if(listener != null){
            listener.onClick("");
        }
    }
    /**
     * position indexes the adapter's data list; the item is cast to Serializable so it can go into
     * the Bundle, and the whole JSON string travels under "is_quiz".
     */
    private void onGameClicked(GameAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if(!isAdded() || getActivity() == null) return;
        Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("tournament", (Serializable) adapter.getData().get(position));
        b.putString("is_quiz", responseJson);
        intent.putExtra("bundle", b);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "GIF");
        startActivity(intent);
        getActivity().finish();
    }
    /**
     * Receives the BottomSheetDialog through the show listener; outside landscape the sheet keeps
     * its default state.
     */
    private void expandSheet(DialogInterface dialogInterface){
        BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        if(landScape) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
    private void observeLayout(){
        try{
            // The listener removes itself on its first pass while attached, so the peek height is
            // set once, to the container height measured after layout.
            binding.layChildContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(AllGamesBottomSheet.this.isAdded() && binding != null) {
                        binding.layChildContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int height = binding.layChildContainer.getMeasuredHeight();
                        Logger2.debug("height: " + height);
                        FrameLayout bottomSheet = AllGamesBottomSheet.this.getDialog().findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) bottomSheet);
                        behavior.setPeekHeight(height);
                    }
                }
            });

        }catch (Throwable e){
            e.printStackTrace();
        }

    }
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before onCreateDialog builds the dialog, for the theme to
        // apply.
        setStyle(STYLE_NORMAL, com.lanrilin.realcashgames.pro.R.style.CustomBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The binding is inflated in onCreateDialog and set straight on the dialog rather than
        // returned from onCreateView.
        binding = DialogGameBackBinding.inflate(LayoutInflater.from(getContext()));

        dialog.setContentView(binding.getRoot());
        showBanner();
        binding.btnPlay.setOnClickListener(this::onCloseClick);
        binding.btnExit.setOnClickListener(this::onCancelClick);


        try{
            Logger2.debug("responseJson:" + responseJson);
            // A JSON parse failure or a null game list throws inside this try, leaving a sheet
            // with no grid.
            if(null != responseJson) {
                GameAdapter adapter = new GameAdapter(com.lanrilin.realcashgames.pro.R.layout.item_all_game);
                AllGameResponse rsp = new Gson().fromJson(responseJson, AllGameResponse.class);
                adapter.addData(rsp.getGameList());
                binding.rvAllQuiz.setHasFixedSize(true);
                // Six columns in landscape, four otherwise.
                binding.rvAllQuiz.setLayoutManager(new GridLayoutManager(getContext(), landScape ? 6 : 4, RecyclerView.VERTICAL, false));
                binding.rvAllQuiz.setAdapter(adapter);
                adapter.setOnItemClickListener(((adapter1, view1, position) -> onGameClicked(adapter, adapter1, view1, position)));
            }

        }catch (Throwable e){
            e.printStackTrace();
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.setOnShowListener(this::expandSheet);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // The binding is only cleared when the App flag is on, which is why the callbacks above
        // check it for null.
        if(App.getInstance().isBindingEnabled())binding = null;
        super.onDestroyView();
    }
}
