package com.ss.union.sdk.init.fragment;

import android.support.v4.app.Fragment;

// In-SDK browser for the "extra_url" argument.
public class InitBrowserFragment extends Fragment {
    // TODO(C): lg_init_browser_fragment; empty url -> finish; WebView keeps http(s) inside, page title, close -> finish
}
