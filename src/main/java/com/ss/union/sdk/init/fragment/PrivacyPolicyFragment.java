package com.ss.union.sdk.init.fragment;

import android.support.v4.app.Fragment;

public class PrivacyPolicyFragment extends Fragment {
    // TODO(C): lg_init_privacy_policy; agree -> SdkInitManager.getInstance().onPrivacyAgreed(), finish;
    // disagree -> LoginNavigator.returnToLogin(activity, true, true)
}
