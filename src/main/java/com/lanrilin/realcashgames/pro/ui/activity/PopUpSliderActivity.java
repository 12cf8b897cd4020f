/*
 * Shows slider images in a horizontal one-page-at-a-time list taken from the sticky SliderResponse
 * on the default EventBus, and saves the id of the slide the user last stops on. It records the
 * show time and logs a screen view, clears the saved position and saves the first slide's id, then
 * updates it each time scrolling stops. The close button appears after two seconds. Tapping a
 * slide with a non-empty link returns it as the "link" result with RESULT_OK, and an empty list or
 * any failure finishes right away.
 */
package com.lanrilin.realcashgames.pro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.model.Slider;
import com.lanrilin.realcashgames.pro.core.model.SliderResponse;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import unnamed.Logger2;
import unnamed.PopUpSliderBinding;
import unnamed.SliderImageAdapter;
import unnamed.SpacingItemDecoration;

public class PopUpSliderActivity extends AppCompatActivity {

    private PopUpSliderBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PopUpSliderBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // Saved before the list is checked, so the show time is recorded even when the activity
        // closes at once.
        App.getInstance().saveSliderShowTime();

        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "pop-up slider");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "open");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // getStickyEvent gives null when nothing was posted; the call below then throws, and
            // the outer catch finishes the activity.
            SliderResponse sliderResponse = EventBus.getDefault().getStickyEvent(SliderResponse.class);


            if (sliderResponse.getSliderList() == null || sliderResponse.getSliderList().size() <= 0) {
                finish();
            } else {
                Logger2.debug("sliderList: %s", sliderResponse.getSliderList().toString());

                SliderImageAdapter adapter = new SliderImageAdapter(R.layout.item_pop_up_slider);
                adapter.addData(sliderResponse.getSliderList());
                binding.recyclerView.setAdapter(adapter);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

                PagerSnapHelper linearSnapHelper = new PagerSnapHelper();
                // Snaps one slide per fling, so at rest one slide is fully visible, which the idle
                // check below relies on.
                linearSnapHelper.attachToRecyclerView(binding.recyclerView);

                binding.recyclerView.addItemDecoration(new SpacingItemDecoration());

                adapter.setOnItemClickListener((baseAdapter, view, position) -> onSliderClick(baseAdapter, view, position));

                // Clearing and then saving the first id makes the saved position match this
                // showing even if the user never scrolls.
                App.getInstance().clearSliderPos();

                String sliderId = ((Slider) adapter.getData().get(0)).getId();
                App.getInstance().saveSliderPos(sliderId);

                binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        Logger2.debug("firstVisiblePosition: newState=>" + newState);
                        // Reads the position only when scrolling stops. A -1 from
                        // findFirstCompletelyVisibleItemPosition throws inside the try and is only
                        // printed.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            try {
                                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                                int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                                Logger2.debug("firstVisiblePosition: " + firstVisiblePosition);
                                if (adapter.getData().size() > firstVisiblePosition) {
                                    String id = ((Slider) adapter.getData().get(firstVisiblePosition)).getId();
                                    App.getInstance().saveSliderPos(id);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            finish();
        }

        // Kept invisible for two seconds; showContent checks isFinishing because the delayed post
        // can run after close.
        binding.closeButton.setVisibility(View.INVISIBLE);

        new Handler().postDelayed(this::showContent, 2000L);

        binding.closeButton.setOnClickListener(this::onCloseClick);

    }

    private void onCloseClick(View v) {
        finish();
    }

    private void showContent() {
        if (!isFinishing() && binding != null) {
            binding.closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides with no link do nothing. The result is set before finish(), and the analytics event
     * after it still runs.
     */
    private void onSliderClick(BaseQuickAdapter adapter, View v, int p) {

        try {
            Slider slider = (Slider) adapter.getData().get(p);
            if (slider != null && slider.getLink() != null && slider.getLink().length() > 0) {
                Logger2.debug("Click: %s", slider.toString());

                try {
                    Intent intent = new Intent();
                    intent.putExtra("link", slider.getLink());
                    setResult(RESULT_OK, intent);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                finish();


                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, slider.getId());
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, slider.getType());
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "pop-up slider click");
                    FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The caller gets the "link" extra back in onActivityResult under this requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PopUpSliderActivity.class), requestCode);
    }
}
