/*
 * Shows one web page in a WebView with JavaScript on. The page's URL comes from the fragment's
 * arguments under Constants.WebView.URL. Each finished load is reported to the hosting context
 * through WebViewListener. onAttach must run before any page can finish, because it sets the
 * listener that onPageFinished calls.
 */
package com.zaltavo.lsmobileappbase.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.Constants;

/**
 * Shows the page of the "Url" argument, following its links inside the same WebView.
 */
public class WebViewFragment extends Fragment {

    /**
     * Set in onCreateView, so getWebView returns null until the view has been created.
     */
    private WebView mWebView;
    /**
     * The context from onAttach, cast directly, so a host that doesn't implement WebViewListener
     * fails there with a ClassCastException.
     */
    private WebViewListener mListener;

    public interface WebViewListener {
        void onPageLoaded();
    }

    public static WebViewFragment newInstance(Bundle arguments) {
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(arguments);
        return webViewFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (WebViewListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_web_view, container, false);
        mWebView = (WebView) layout.findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // WebViewClient calls this for every page that finishes, including each followed
                // link, so the host may get onPageLoaded many times.
                mListener.onPageLoaded();
            }
        });
        // Without arguments the WebView stays empty.
        if (getArguments() != null) {
            mWebView.loadUrl(getArguments().getString(Constants.WebView.URL));
        }
        return layout;
    }

    public WebView getWebView() {
        return mWebView;
    }
}
