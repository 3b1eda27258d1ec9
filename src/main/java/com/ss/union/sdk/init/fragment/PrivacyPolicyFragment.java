/*
 * Shows a privacy policy screen with agree and disagree buttons. Agree reports consent to
 * SdkInitManager and finishes the activity. Disagree hands the current activity to
 * LoginNavigator.returnToLogin instead.
 */
package com.ss.union.sdk.init.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.game.sdk.SdkInitManager;
import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.login.sdk.navigation.LoginNavigator;

// First-run privacy consent: agree hands it to SDK init (which stores it); disagree leaves.
public class PrivacyPolicyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ResourceManager rm = ResourceManager.getInstance();
        View view = inflater.inflate(rm.getLayoutId("lg_init_privacy_policy"), container, false);
        view.findViewById(rm.getResourceId("id", "lg_privacy_policy_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // When the fragment is detached the click does nothing: consent is not recorded
                // and nothing is finished.
                if (activity == null) {
                    return;
                }
                // Consent is reported before finish, so it is already in place when the activity
                // goes away.
                SdkInitManager.getInstance().onPrivacyAgreed();
                activity.finish();
            }
        });
        view.findViewById(rm.getResourceId("id", "lg_privacy_policy_disagree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginNavigator.returnToLogin(getActivity(), true, true);
            }
        });
        return view;
    }
}
