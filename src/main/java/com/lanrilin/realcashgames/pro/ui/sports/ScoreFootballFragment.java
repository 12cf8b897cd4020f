/*
 * Shows a football score widget for one fixture in a WebView, with a banner ad below it.
 * newInstance stores the fixture id in the arguments, onViewCreated starts the banner load, and
 * onResume sets up the WebView and loads Server.footballWidgetUrl with the id appended. The banner
 * container stays hidden until the ad callback reaches showBannerAd.
 */
package com.lanrilin.realcashgames.pro.ui.sports;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.core.constants.Server;

import unnamed.AdManager;
import unnamed.FragmentScoreFootballBinding;

public class ScoreFootballFragment extends Fragment {

    /**
     * Captured in onAttach by casting the context, which throws if the fragment is attached to a
     * non-Activity context.
     */
    private Activity activity;
    /**
     * Becomes null in onDestroyView when App reports binding clearing as enabled, which is why
     * showBannerAd checks it.
     */
    private FragmentScoreFootballBinding binding;

    /**
     * This function is responsible to create new instance of ScoreFootballFragment
     *
     * @param id fixture id
     * @return ScoreFootballFragment
     */
    public static ScoreFootballFragment newInstance(String id) {
        Bundle args = new Bundle();
        // The "id" key is what onResume reads to build the widget URL.
        args.putString("id", id);
        ScoreFootballFragment fragment = new ScoreFootballFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentScoreFootballBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The banner load starts once per created view, while the WebView is loaded on every
        // resume.
        loadBannerAd();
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
        try {
            // Without a non-empty id nothing is loaded. Because this runs in onResume, the widget
            // page is reloaded each time the fragment resumes.
            if (getArguments() != null && getArguments().getString("id") != null && getArguments().getString("id").length() > 0) {
                binding.webView.getSettings().setAllowFileAccess(true);
                binding.webView.getSettings().setSupportMultipleWindows(true);
                binding.webView.getSettings().setSupportZoom(false);
                binding.webView.getSettings().setBuiltInZoomControls(false);
                binding.webView.getSettings().setDisplayZoomControls(false);

                // setMixedContentMode only exists from API 21, so older devices skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }

                binding.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

                binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                // JavaScript and DOM storage are turned on so the widget page can run its scripts
                // and keep local storage.
                binding.webView.getSettings().setJavaScriptEnabled(true);
                binding.webView.getSettings().setDomStorageEnabled(true);
                binding.webView.getSettings().setLoadWithOverviewMode(true);
                binding.webView.requestFocusFromTouch();
                binding.webView.getSettings().setUseWideViewPort(true);
                // The URL is plain concatenation: the widget base URL followed directly by the
                // fixture id, with no separator added.
                binding.webView.loadUrl(Server.footballWidgetUrl.concat(getArguments().getString("id")));
                binding.webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                        super.onPageStarted(view, url, facIcon);

                    }
                });

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * This function is responsible to load banner ads
     */
    private void loadBannerAd() {
        try {
            binding.bannerContainer.setVisibility(View.GONE);
            // The container is hidden first and the placement "banner_live_score" is requested;
            // showBannerAd is passed as the callback that reveals the container.
            new AdManager().loadBanner5(getActivity(), "banner_live_score", binding.bannerContainer, this::showBannerAd);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This function is responsible to show banner ad
     */
    private void showBannerAd() {
        // The ad callback may arrive after the view is gone, so the container is only shown while
        // the fragment is added and the binding still exists.
        if (isAdded() && binding != null) {
            binding.bannerContainer.setVisibility(View.VISIBLE);
        }
    }
}
