/*
 * Shows one news article in a WebView as a page of the news pager. onAttach takes the hosting
 * activity as the NewsFeedHost, and every onResume first blanks the WebView and then, if the host
 * reports a non-empty link, sets up the WebView settings and loads that link. The URL is read from
 * the host at each resume, so it follows whatever the host's current link is at that moment. The
 * view binding exists from onCreateView until onDestroyView.
 */
package com.lanrilin.realcashgames.pro.ui.newsfeed;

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

import unnamed.Logger2;
import unnamed.NewsFeedHost;
import unnamed.NewsFullFragmentBinding;

public class NewsFullFragment extends Fragment {
    private Activity activity;
    private NewsFullFragmentBinding binding;
    /**
     * Holds the same context as activity, cast to NewsFeedHost, so attaching to an activity that
     * doesn't implement that interface throws ClassCastException.
     */
    public NewsFeedHost host;
    public static NewsFullFragment newInstance(String link){
        Bundle args=new Bundle();
        args.putString("link", link);
        NewsFullFragment fragment=new NewsFullFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both fields come from the one attaching context; onResume relies on host being set by
        // then.
        activity= (Activity) context;
        host= (NewsFeedHost) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding=NewsFullFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }



    @Override
    public void onDestroyView() {
        // The binding is released only when the App flag is on; otherwise the reference outlives
        // the view.
        if (App.getInstance().isBindingEnabled())
            binding=null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each block has its own catch, so a failure while blanking still lets the article load.
        try{
            // Clear the previously shown page
            binding.webView.loadUrl("about:blank");
        }catch (Throwable ex){ex.printStackTrace();}
        try{
            Logger2.info("link: "+host.getLink());
                // A null or empty link leaves the blank page in place, for example before any
                // article has been chosen.
                if(host!=null && host.getLink()!=null && host.getLink().length()>0){
                    binding.webView.getSettings().setAllowFileAccess(true);
                    binding.webView.getSettings().setSupportMultipleWindows(true);
                    binding.webView.getSettings().setSupportZoom(true);
                    binding.webView.getSettings().setBuiltInZoomControls(true);
                    binding.webView.getSettings().setDisplayZoomControls(false);
                    // Mixed-content mode exists only from API 21, hence the version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    }
                    binding.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                    binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                    binding.webView.getSettings().setJavaScriptEnabled(true);
                    binding.webView.getSettings().setDomStorageEnabled(true);
                    binding.webView.getSettings().setLoadWithOverviewMode(true);

                    binding.webView.getSettings().setSupportZoom(true);
                    binding.webView.getSettings().setBuiltInZoomControls(true);
                    binding.webView.getSettings().setDisplayZoomControls(false);
                    binding.webView.requestFocusFromTouch();

                    binding.webView.getSettings().setUseWideViewPort(true);
                    binding.webView.loadUrl( host.getLink());

                    // Setting any WebViewClient makes links open inside this WebView instead of an
                    // outside browser; both overrides only call super.
                    binding.webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                        }
                    });
            }
        }catch (Throwable ex){ex.printStackTrace();}
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
