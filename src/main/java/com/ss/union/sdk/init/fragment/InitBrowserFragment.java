/*
 * Shows one web page in a WebView with a title bar and a close button, taking the address from the
 * fragment arguments. The chrome client copies each reported page title into the bar. http and
 * https links navigate inside the view. The close button and a missing address both finish the
 * hosting activity.
 */
package com.ss.union.sdk.init.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ss.union.gamecommon.util.ResourceManager;

// In-SDK browser for the "extra_url" argument.
public class InitBrowserFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ResourceManager rm = ResourceManager.getInstance();
        View view = inflater.inflate(rm.getLayoutId("lg_init_browser_fragment"), container, false);
        // Missing arguments and a missing key both give null, which TextUtils.isEmpty treats the
        // same as an empty string.
        String url = getArguments() != null ? getArguments().getString("extra_url") : null;
        // Nothing to show: the activity closes.
        if (TextUtils.isEmpty(url)) {
            getActivity().finish();
            return view;
        }
        final TextView title = view.findViewById(rm.getResourceId("id", "lg_init_browser_title"));
        WebView webView = view.findViewById(rm.getResourceId("id", "lg_init_browser_webview"));
        // JavaScript is switched on before loadUrl, so the first page already runs with it.
        webView.getSettings().setJavaScriptEnabled(true);
        // http(s) pages open inside this view; other schemes are not followed.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String target) {
                return !(target.startsWith("http://") || target.startsWith("https://"));
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView v, String pageTitle) {
                // title is final so the anonymous client can capture it. The bar changes whenever
                // a page reports its title.
                title.setText(pageTitle);
            }
        });
        view.findViewById(rm.getResourceId("id", "lg_init_browser_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers a click that arrives after the fragment has detached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        webView.loadUrl(url);
        return view;
    }
}
