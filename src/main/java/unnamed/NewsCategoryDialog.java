/*
 * Shows a full-screen dialog where the user picks news categories from a two-column grid and
 * applies them. onViewCreated sets up the grid and starts loadCategories, which asks the host
 * activity to show progress and fetches the list with a bearer token. On any outcome the request
 * hides progress and restores the apply button, and on success it also fills the adapter. Tapping
 * a tile toggles that item's selected flag, redraws it and refreshes the counter, and clear resets
 * every flag. Apply collects the selected ids, hands them to the listener, logs an analytics event
 * and dismisses.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.NewsCat;
import com.lanrilin.realcashgames.pro.core.model.NewsCatListResponse;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class NewsCategoryDialog extends DialogFragment {

    /**
     * Optional receiver of the applied ids; it is set through setSelectionListener and
     * null-checked before use.
     */
    private OnCategoriesSelectedListener selectionListener;
    private Activity activity;
    /**
     * The host activity seen as BackInterface, used to show and hide its progress indicator around
     * the category request.
     */
    private BackInterface callback;
    /**
     * Inflated in onCreateView; the request callbacks check it for null before touching any views.
     */
    private NewsCategoryBinding binding;
    /**
     * Created in onViewCreated; its items' selected flags are the only selection state, read by
     * apply, the counter and clear.
     */
    private CategoryAdapter adapter;

    /**
     * Ids follow the adapter's list order; with nothing selected the listener still gets an empty
     * list and the dialog still closes.
     */
    private void applySelection(View view) {
        // send back selected ids
        ArrayList<String> ids = new ArrayList<>();
        for (NewsCat newsCat : adapter.getData()) {
            if (newsCat.isSelected()) {
                ids.add(newsCat.getId());
            }
        }
        Logger2.debug("ids: " + ids);

        if (selectionListener != null) {
            selectionListener.onCategoriesSelected(ids);
        }

        try {
            //Log category selection to Firebase for Usage Analytics
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "apply category");
            // The ids go in as the list's toString form, e.g. two selected ids 3 and 7 are logged
            // as [3, 7].
            bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, ids.toString());
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Dismisses even if the host's state has already been saved, so applying while the host is
        // stopping does not throw.
        dismissAllowingStateLoss();
    }

    /**
     * Creates the dialog with an empty argument bundle; nothing in this class reads it.
     */
    public static NewsCategoryDialog newInstance() {
        NewsCategoryDialog fragment = new NewsCategoryDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    //callBack interface to pass the selected Category ids to the listener
    public interface OnCategoriesSelectedListener {
        void onCategoriesSelected(ArrayList<String> ids);
    }

    //For animating the circular reveal of dialog
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void animateReveal(boolean isDialogCreated, final Dialog dialog) {
        try {
            // The reveal is centred 50 px past the right edge and 50 px down, with the root's
            // diagonal as radius; e.g. a 1080×1920 root gives a radius of 2202, above the roughly
            // 2185 px from that centre to the bottom-left corner.
            int width = binding.getRoot().getWidth();
            int finalRadius = (int) Math.hypot(width, binding.getRoot().getHeight());
            int cx = width + 50;
            int cy = 50;

            // Opening grows the circle from 0 to the full radius; closing shrinks it and dismisses
            // only when the animation ends.
            if (isDialogCreated) {
                Animator animator =
                        ViewAnimationUtils.createCircularReveal(binding.getRoot(), cx, cy, 0, finalRadius);
                binding.getRoot().setVisibility(View.VISIBLE);
                animator.setDuration(700);
                animator.start();
            } else {
                Animator anim =
                        ViewAnimationUtils.createCircularReveal(binding.getRoot(), cx, cy, finalRadius, 0);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The listener runs after 700 ms, when the fragment may already be
                        // detached or its view released; in that case nothing is hidden or
                        // dismissed.
                        if (isAdded() && binding != null) {
                            binding.getRoot().setVisibility(View.INVISIBLE);
                            dialog.dismiss();
                        }
                    }
                });
                anim.setDuration(700);
                anim.start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The counter is hidden in both cases until a tap recounts; true shows the spinner in place of
     * the apply button, false swaps them back.
     */
    private void setLoadingVisible(boolean visible) {
        try {
            binding.counterLayout.setVisibility(View.INVISIBLE);
            if (visible) {
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.applyButton.setVisibility(View.GONE);
            } else {
                binding.progressBar.setVisibility(View.GONE);
                binding.applyButton.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Recounts on every change, e.g. 2 of 10 items selected shows 2/10 and makes the counter
     * visible; with none selected the counter is hidden.
     */
    private void updateSelectionCounter() {
        try {
            Logger2.debug("updateSelectionCounter: " + adapter.getData().toString());
            int selCount = 0;
            for (NewsCat newsCat : adapter.getData()) {
                if (newsCat.isSelected()) {
                    selCount += 1;
                }
            }
            Logger2.debug("updateSelectionCounter: " + selCount);
            binding.counterLayout.setVisibility(selCount > 0 ? View.VISIBLE : View.INVISIBLE);
            binding.counterText.setText(selCount + "/" + adapter.getData().size());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the hosting context is an Activity that also
        // implements BackInterface.
        activity = (Activity) context;
        callback = (BackInterface) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //adding animation to the dialog fragment on dialog open event
        Dialog dlg = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog's content is set, so it is called right
        // after the dialog is created.
        dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // On API levels below 21 the dialog appears without the reveal animation.
        dlg.setOnShowListener(dialog -> {
            //perform animation on dialog open
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                animateReveal(true, null);
            }
        });

        // Returning true for both down and up back events stops the default cancel; the closing
        // animation starts only on key up, so below API 21 back leaves the dialog open.
        dlg.setOnKeyListener((dialog, keyCode, event) -> {
            // Back key closes the dialog with the reverse reveal animation
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The dialog is passed in so that the animation's end listener can dismiss it.
                    animateReveal(false, dlg);
                }
                return true;
            }
            return false;
        });

        return dlg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the window's size is set in onStart instead.
        binding = NewsCategoryBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to the full screen and gives it a solid background colour;
            // onStart runs on every start, so this is reapplied each time.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#EFEFEF")));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Two columns with vertical scrolling; the adapter is assigned before loadCategories so
        // that the response callback has a list to fill.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter = new CategoryAdapter());
        loadCategories();

        //callback listener when clear button is clicked
        binding.clearButton.setOnClickListener(this::clearSelections);

        //callback listener when apply button is clicked
        binding.applyButton.setOnClickListener(this::applySelection);


        try {
            //Log screen open event to Firebase for Usage Analytics
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Open News Category");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every flag and then rebinds all rows, so all stroke highlights disappear and the
     * counter hides.
     */
    private void clearSelections(View view) {
        try {
            for (NewsCat data : adapter.getData()) {
                data.setSelected(false);
            }
            adapter.notifyDataSetChanged();
            updateSelectionCounter();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * On an empty result or an error, only the progress and button state are restored and the grid
     * keeps its current items; the isAdded and binding checks skip UI work once the dialog is
     * gone.
     */
    private void loadCategories() {
        callback.showProgress();
        ApiClient.get(Server.newsCategoriesUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(NewsCatListResponse.class, new ResponseHandler<>(new ApiCallback2<NewsCatListResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {
                        try {
                            if (activity == null || !isAdded() || binding == null) {
                                return;
                            }
                            callback.hideProgress();
                            Logger2.debug(errMsg);
                            // Passing false hides the progress bar and shows the apply button
                            // after a failed load.
                            setLoadingVisible(false);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(int code, String msg, Object errorResponse) {
                        try {
                            if (activity == null || !isAdded() || binding == null) {
                                return;
                            }
                            callback.hideProgress();
                            Logger2.debug(msg);
                            setLoadingVisible(false);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(NewsCatListResponse response) {
                        try {
                            if (!isAdded() || binding == null) {
                                return;
                            }
                            callback.hideProgress();
                            setLoadingVisible(false);
                            // Replaces the adapter's items with the response list; each tile's
                            // highlight then follows the selected flag the received item carries.
                            adapter.setNewInstance(response.getData());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Declared as an inner class so it can use the fragment's activity for images and colours and
     * call updateSelectionCounter on taps.
     */
    public class CategoryAdapter extends BaseQuickAdapter<NewsCat, BaseViewHolder> {
        public CategoryAdapter() {
            super(R.layout.news_cat_item);
        }

        @Override
        public void convert(BaseViewHolder holder, NewsCat item) {
            holder.setText(R.id.catTitle, item.getName());
            // The image path is resolved to a full URL first; the app logo drawable shows while
            // loading and on failure.
            Glide.with(activity)
                    .load(AppUtils.resolveServerUrl(item.getImage()))
                    .placeholder(R.drawable.ic_app_logo_joystick)
                    .error(R.drawable.ic_app_logo_joystick)
                    .into((ImageView) holder.getView(R.id.catImg));
            // A fresh listener is set on each bind and captures that item; getAdapterPosition
            // finds the row's position at tap time.
            holder.itemView.setOnClickListener(v -> {
                item.setSelected(!item.isSelected());
                notifyItemChanged(holder.getAdapterPosition());
                updateSelectionCounter();
            });

            MaterialCardView layCat = (MaterialCardView) holder.getView(R.id.layCat);
            // Both branches are needed because holders are recycled: selected tiles get a
            // primary-coloured stroke, and colour 0, fully transparent, removes it.
            if (item.isSelected()) {
                layCat.setStrokeColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            } else {
                layCat.setStrokeColor(0);
            }

        }
    }

    /**
     * If no listener is set, apply still logs the event and dismisses, but the ids reach no one.
     */
    public void setSelectionListener(OnCategoriesSelectedListener onCategoriesSelectedListener) {
        this.selectionListener = onCategoriesSelectedListener;
    }
}
