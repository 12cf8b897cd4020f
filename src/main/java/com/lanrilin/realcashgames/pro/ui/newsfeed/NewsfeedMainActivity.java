/*
 * Hosts a three-page ViewPager2 with bookmarks at 0, the feed at 1 (the start page) and the full
 * article at 2, plus a header whose icon, title and category button follow the page. It implements
 * NewsFeedHost, so its fragments use it to set and read the current article link, show or hide
 * progress, change the header and pass chosen categories to the feed page. When the app intro is
 * not skipped, a fragment's call to setBookmarkViews starts a four-step chain of tap-target
 * prompts. Each dismissed prompt opens the next one, and the chain ends by hiding the bookmark
 * layout after a delay.
 */
package com.lanrilin.realcashgames.pro.ui.newsfeed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;

import java.util.ArrayList;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import unnamed.ActivityNewsfeedMainBinding;
import unnamed.IntroDialog;
import unnamed.Logger2;
import unnamed.NewsBookmarkFragment;
import unnamed.NewsCategoryDialog;
import unnamed.NewsFeedFragment;
import unnamed.NewsFeedHost;

public class NewsfeedMainActivity extends AppCompatActivity implements NewsFeedHost, View.OnClickListener {
    private ActivityNewsfeedMainBinding binding;
    private ProgressDialog progressDialog;
    /**
     * Set by a fragment through setCurrentLink and read by getLink and linkOf; it is null until
     * the first call.
     */
    private String currentLink;
    /**
     * Both views come from setBookmarkViews, which runs before any intro path can reach step 3 or
     * hideBookmarkLayout.
     */
    private View bookmarkButton;
    private View bookmarkLayout;
    /**
     * The "id" and "cid" extras are read by the adapter only when it builds the feed page; a
     * missing extra becomes null.
     */
    public static void start(Activity activity, String id, String cid) {
        Intent i=new Intent(activity,NewsfeedMainActivity.class);
        i.putExtra("id",id);
        i.putExtra("cid",cid);
        activity.startActivity(i);
    }

    /**
     * This is the selection listener for the category dialog; it forwards the ids unchanged to
     * setCategoryIds.
     */
    private void onCategoriesChosen(ArrayList catIds) {
        Logger2.debug("catIds: "+catIds);
        setCategoryIds(catIds);
    }

    @Override
    public void setCategoryIds(ArrayList<String> ids) {
        // The pager adapter tags each page "f" + its item id, which is its position, so the feed
        // on page 1 is "f1". Without that page the chosen ids are dropped.
        NewsFeedFragment fragment = (NewsFeedFragment) getSupportFragmentManager().findFragmentByTag("f1");
        Logger2.debug("fragment: " + fragment);
        if (fragment != null) {
            fragment.setCategoryIds(ids);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityNewsfeedMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setLoadingVisible(false);
        binding.viewPager.setAdapter(new NewsPagerAdapter(getSupportFragmentManager()));
        // With the feed selected and a limit of 1, both neighbours (pages 0 and 2) are kept alive,
        // so the "f1" lookup in setCategoryIds normally finds the feed.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setCurrentItem(1);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pages 0 and 2 show a back icon and hide the category button, while page 1 shows
                // the bookmarks icon with the button visible.
                switch (position) {
                    case 0:
                        setHeaderIcon(R.drawable.ic_back,true);
                        setTitle(R.string.title_mbm);
                        break;
                    case 1:
                        setHeaderIcon(R.drawable.news_ic_mbm,false);
                        setTitle(R.string.title_news);
                        break;
                    case 2:
                        setHeaderIcon(R.drawable.ic_back,true);
                        setTitle(R.string.title_news);
                        break;
                }
            }
        });
        binding.btnMbm.setOnClickListener(this);
        binding.btnCat.setOnClickListener(this);
    }

    /**
     * A static accessor the inner adapter uses to read the link when it builds page 2.
     */
    public static String linkOf(NewsfeedMainActivity a) {
        return a.currentLink;
    }

    @Override
    public void setCurrentLink(String link) {
        Logger2.info("currentNews link: "+link);
        this.currentLink=link;
    }

    @Override
    public String getLink() {
        return currentLink;
    }

    @Override
    public void showProgress() {
        if (isFinishing())
            return;
        // The dialog is built once and then reused, so later calls only show it again if it is
        // hidden.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.progressDialog);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }else if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showCategoryPicker() {
        try {
            if (!isFinishing()) {
                NewsCategoryDialog w = NewsCategoryDialog.newInstance();
                w.setSelectionListener(this::onCategoriesChosen);
                // The dialog is added under its class name as the fragment tag.
                w.show(getSupportFragmentManager(), w.getClass().getName());
            }
        }catch (Throwable ex){ex.printStackTrace();}
    }

    @Override
    public void setHeaderIcon(int res, boolean isShowBack) {
        try {
            if (!isFinishing() && binding!=null ) {
                binding.btnMbm.setImageResource(res);
                // INVISIBLE hides the category button but keeps its space, so the header layout
                // doesn't shift between pages.
                binding.btnCat.setVisibility(isShowBack?View.INVISIBLE:View.VISIBLE);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public class NewsPagerAdapter extends FragmentStateAdapter {
        public NewsPagerAdapter(@NonNull FragmentManager fragmentManager) {
            super(fragmentManager, NewsfeedMainActivity.this.getLifecycle());
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Logger2.info("ViewPagerAdapter position: "+position);
            switch (position) {
                case 0:
                    return NewsBookmarkFragment.newInstance();
                case 1:
                    // Each value is taken from the intent only when that extra is present,
                    // otherwise null is passed.
                    return NewsFeedFragment.newInstance(getIntent() != null && getIntent().hasExtra("id") ? getIntent().getStringExtra("id") : null,
                            getIntent() != null && getIntent().hasExtra("cid") ? getIntent().getStringExtra("cid") : null);
                case 2:
                    // Page 2 is given the link held at the moment the page is created.
                    return NewsFullFragment.newInstance(linkOf(NewsfeedMainActivity.this));
                default:
                    return null;
            }
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    @Override
    public void onBackPressed() {
        try{
            // Back from bookmarks or the article returns to the feed, and only on the feed does it
            // leave the activity.
            if(binding.viewPager.getCurrentItem()!=1)
            {
                binding.viewPager.setCurrentItem(1);
            }
            else {
                super.onBackPressed();
            }

        }catch (Throwable ex){ex.printStackTrace();}
    }


    @Override
    public void onDestroy() {
        // Any showing progress dialog is dismissed before the activity's window goes away.
        hideProgress();
        if (App.getInstance().isBindingEnabled())
            binding=null;
        super.onDestroy();
    }

    public void setLoadingVisible(boolean show){
        try{
            if(!isFinishing()&&binding!=null){
                binding.loading.setVisibility(show?View.VISIBLE:View.GONE);
            }
        }catch (Throwable ex){ex.printStackTrace();}
    }

    @Override
    public void setTitle(int resId) {
        try{
            if(!isFinishing()&&binding!=null){
                binding.tvTitle.setText(resId);
            }
        }catch (Throwable ex){ex.printStackTrace();}
    }

    @Override
    public void setTitleText(String resString) {
        try{
            if(!isFinishing()&&binding!=null){
                binding.tvTitle.setText(resString);
            }
        }catch (Throwable ex){ex.printStackTrace();}
    }

    /**
     * Called by a fragment with its bookmark button and layout. If the intro is not skipped, it
     * shows the loading overlay and the layout and opens step 1. Otherwise it hides the swipe hint
     * and hides the layout after one second.
     */
    public void setBookmarkViews(View btnBmk, View layBmk){
        this.bookmarkButton=btnBmk;
        this.bookmarkLayout=layBmk;
        if(!isFinishing()&&binding!=null&&!App.getInstance().isSkipAppIntro()){
            setLoadingVisible(true);
            layBmk.setVisibility(View.VISIBLE);
            showIntroStep(1);
        }else{
            if(!isFinishing()&&binding!=null){
                binding.swipeImg.setVisibility(View.GONE);
                scheduleIntroAdvance();
            }
        }
    }

    private void scheduleIntroAdvance() {
        // Handler() binds to the calling thread's looper, so hideBookmarkLayout runs on that
        // thread 1000 ms later.
        Handler h=new Handler();
        h.postDelayed(this::hideBookmarkLayout, 1000);
    }

    private void hideBookmarkLayout() {
        setLoadingVisible(false);
        bookmarkLayout.setVisibility(View.GONE);
    }


    /**
     * Steps 1 to 4 point at the category button, the swipe hint, the fragment's bookmark button
     * and the bookmarks-list button; any other number shows nothing.
     */
    private void showIntroStep(int step) {
        switch (step){
            case 1:
                showIntro2(binding.btnCat,getString(R.string.intro_cat_t),getString(R.string.intro_cat),"btnCat",step);
                break;
            case 2:
                showIntro2(binding.swipeImg,getString(R.string.intro_swipe_t),getString(R.string.intro_swipe),"swipeImg",step);
                break;
            case 3:
                showIntro2(bookmarkButton,getString(R.string.intro_bookmark_t),getString(R.string.intro_bookmark),"btnBm",step);
                break;
            case 4:
                showIntro2(binding.btnMbm,getString(R.string.intro_my_bookmark_t),getString(R.string.intro_my_bookmark),"btnMbm",step);
                break;
        }
    }


    /**
     * Only a dismissal moves the chain on. Dismissing step 1 shows the swipe hint and opens 2,
     * step 2 hides the hint and opens 3, and step 3 opens 4. Step 4 falls to default, which
     * schedules hiding the bookmark layout and returns without opening a step 5.
     */
    private void onIntroPromptResult(int step, MaterialTapTargetPrompt prompt, int state) {
        if (state == MaterialTapTargetPrompt.STATE_DISMISSED) {
            if (!isFinishing()&&binding!=null) {
                switch (step){
                    case 1:
                        binding.swipeImg.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        binding.swipeImg.setVisibility(View.GONE);
                        break;
                    case 3:
                        break;
                    default:
                        scheduleIntroAdvance();
                        return;
                }
                showIntroStep(step+1);
            }
        }
    }

    /**
     * The skip flag is checked again at each step, so if it becomes set partway through, the chain
     * stops and the layout is hidden after the delay.
     */
    private void showIntro2(View view, String tit, String sub, String unique, int step) {
        Logger2.debug("showIntro(): " + App.getInstance().isSkipAppIntro());
        if (!App.getInstance().isSkipAppIntro()) {
            // unique is passed through to IntroDialog together with a callback that carries this
            // step number.
            IntroDialog.create(this, view,tit,sub,unique, (prompt, state)-> onIntroPromptResult(step, prompt, state)).show();
        } else {
            scheduleIntroAdvance();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnCat) {
                showCategoryPicker();
        } else if (id == R.id.btnMbm) {
                Logger2.info("btnMbm clicked!!");
                // Toggles between bookmarks and the feed: from page 0 or 2 it goes to 1, and from
                // 1 it goes to 0.
                int sw=(binding.viewPager.getCurrentItem()==1)?0:1;
                binding.viewPager.setCurrentItem(sw);
        }
    }

    @Override
    public void closeNewsFeed() {
        // Lets a fragment close the whole news screen.
        finish();
    }
}
