/*
 * Shows one web page and an optional banner. When the view is created it reads its three arguments
 * and turns on JavaScript and DOM storage. It then loads the url and hides the progress bar once
 * the page finishes. Without a url it hides the bar and shows an error at once. The banner
 * container becomes visible only when the ad callback runs. The page and ad callbacks can fire
 * after the view is gone, so each checks isAdded and a non-null binding first.
 */
package com.lanrilin.realcashgames.pro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrilin.realcashgames.pro.App;

import unnamed.AdManager;
import unnamed.BaseFragment;
import unnamed.FragmentWebViewBinding;
import unnamed.Logger2;

/**
 * Shows a web page in the fragment host ("WVF"). Arguments: "url" (the page), "screen_title" (the
 * toolbar title) and "adString" (the banner placement shown under the page).
 */
public class WebViewFragment extends BaseFragment {
    private FragmentWebViewBinding binding;

    public WebViewFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentWebViewBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three stay null when the fragment was created without an arguments bundle.
        String url = null;
        String title = null;
        String adString = null;
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            title = args.getString("screen_title");
            adString = args.getString("adString");
        }
        Logger2.debug("WebViewFragment url: " + url);
        // With no title the toolbar keeps whatever it showed before.
        if (title != null) {
            setActivityTitle(title);
        }
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String pageUrl) {
                super.onPageFinished(webView, pageUrl);
                // The page may finish after onDestroyView, so this guard keeps the callback off a
                // cleared binding.
                if (isAdded() && binding != null) {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }
        });
        // An empty url is treated like a missing one.
        if (url != null && !url.isEmpty()) {
            binding.webView.loadUrl(url);
        } else {
            binding.progressBar.setVisibility(View.GONE);
            showError(null);
        }
        // Without a placement the container keeps its layout visibility.
        if (adString != null && !adString.isEmpty()) {
            loadBannerAd(adString);
        }
    }

    private void loadBannerAd(String adString) {
        try {
            new AdManager().loadBanner5(activity, adString, binding.adContainer, this::showBannerAd);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showBannerAd() {
        if (isAdded() && binding != null) {
            // This is the only place that makes the container visible.
            binding.adContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // Frees the WebView while the binding still points at it.
            binding.webView.destroy();
        }
        // The binding is dropped only when App's flag allows it; otherwise it stays set after the
        // view is gone.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }
}
