/*
 * Shows an anti-addiction tip screen whose message, button label and button behaviour come from
 * three intent extras: md_fcm_type, md_fcm_state and fcm_tip_msg. Type 1 uses fixed string
 * resources per state 0 to 5 and hides the close button, while any other type shows the message
 * passed in. A click either finishes the screen, starts name authentication through
 * MKCommplatform, or closes all tracked activities and calls the exit-app listener. The back key
 * is consumed, so the screen can only be left through its buttons.
 */
package com.android.mk.gamesdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.mk.gamesdk.MKCommplatform;
import com.android.mk.gamesdk.api.NameAuthSuccessListener;
import com.android.mk.gamesdk.util.MDActivityManager;
import com.android.mk.gamesdk.util.MDResourceUtil;

/**
 * 防沉迷提醒界面
 */
public class MKFcmTipActivity extends MKBaseActivity {
    private Button md_fcm_pay_warning_btn;
    private ImageView md_fcm_pay_warning_img;
    private TextView md_fcm_pay_warning_msg;
    private LinearLayout md_fcm_close_btn;
    private Context mContext;
    /**
     * State code from the intent, 0 when absent; only states 0 to 5 get a text of their own in
     * type 1.
     */
    private int md_fcm_state;
    /**
     * 1 selects the built-in texts and state actions; 0 shows fcm_tip_msg and lets both buttons
     * simply finish the screen.
     */
    private int md_fcm_type;
    private String fcm_tip_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MDResourceUtil.getLayout(MKFcmTipActivity.this, "md_fcm_tip"));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mContext = MKFcmTipActivity.this;
        initView();
    }

    private void initView() {
        // With no extras the type and state default to 0, so the screen shows fcm_tip_msg, which
        // is null if that extra is missing too.
        md_fcm_state = getIntent().getIntExtra("md_fcm_state", 0);
        md_fcm_type = getIntent().getIntExtra("md_fcm_type", 0);
        fcm_tip_msg = getIntent().getStringExtra("fcm_tip_msg");
        // The layout must define ids named md_close_btn, md_fcm_pay_warning_btn,
        // md_fcm_pay_warning_img and md_fcm_pay_warning_msg, or these lookups fail.
        md_fcm_close_btn = findViewById(MDResourceUtil.getId(MKFcmTipActivity.this, "md_close_btn"));
        md_fcm_pay_warning_btn = findViewById(MDResourceUtil.getId(MKFcmTipActivity.this, "md_fcm_pay_warning_btn"));
        md_fcm_pay_warning_img = findViewById(MDResourceUtil.getId(MKFcmTipActivity.this, "md_fcm_pay_warning_img"));
        md_fcm_pay_warning_msg = findViewById(MDResourceUtil.getId(MKFcmTipActivity.this, "md_fcm_pay_warning_msg"));
        // Example: type 1 with state 3 shows the continue-game label and mk_fcm_tip_3; states 0 to
        // 2 get the exit-game label, 4 and 5 the go-verify label, and any other state keeps the
        // layout's default texts.
        if (md_fcm_type == 1) {
            md_fcm_pay_warning_img.setImageResource(MDResourceUtil.getDrawable("mk_fcm_login_warning"));
            // With the close button gone in type 1, the main button is the only way off this
            // screen.
            md_fcm_close_btn.setVisibility(View.GONE);
            if (md_fcm_state == 0) {
                md_fcm_pay_warning_btn.setText(mContext.getResources().getString(MDResourceUtil.getString(mContext, "mk_btn_exit_game")));
                md_fcm_pay_warning_msg.setText(mContext.getResources().getString(MDResourceUtil.getString(mContext, "mk_fcm_tip_0")));
            } else if (md_fcm_state == 1) {
                md_fcm_pay_warning_btn.setText(mContext.getResources().getString(MDResourceUtil.getString(mContext, "mk_btn_exit_game")));
                md_fcm_pay_warning_msg.setText(mContext.getResources().getString(MDResourceUtil.getString(mContext, "mk_fcm_tip_1")));
            } else if (md_fcm_state == 2) {
                md_fcm_pay_warning_btn.setText(mContext.getResources().getString(MDResourceUtil.getString(mContext, "mk_btn_exit_game")));
                md_fcm_pay_warning_msg.setText(mContext.getResources().getString(MDResourceUtil.getString(mContext, "mk_fcm_tip_2")));
            } else if (md_fcm_state == 3) {
                md_fcm_pay_warning_btn.setText(mContext.getResources().getString(MDResourceUtil.getString(mContext, "mk_btn_continue_game")));
                md_fcm_pay_warning_msg.setText(mContext.getResources().getString(MDResourceUtil.getString(mContext, "mk_fcm_tip_3")));
            } else if (md_fcm_state == 4) {
                md_fcm_pay_warning_btn.setText(mContext.getResources().getString(MDResourceUtil.getString(mContext, "mk_fcm_go_verify")));
                md_fcm_pay_warning_msg.setText(mContext.getResources().getString(MDResourceUtil.getString(mContext, "mk_fcm_tip_4")));
            } else if (md_fcm_state == 5) {
                md_fcm_pay_warning_btn.setText(mContext.getResources().getString(MDResourceUtil.getString(mContext, "mk_fcm_go_verify")));
                md_fcm_pay_warning_msg.setText(mContext.getResources().getString(MDResourceUtil.getString(mContext, "mk_fcm_tip_5")));
            }
        } else {
            // For every type other than 1 the close button keeps its layout visibility and the
            // message comes straight from the intent.
            md_fcm_pay_warning_msg.setText(fcm_tip_msg);
        }
        md_fcm_pay_warning_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click actions mirror the labels: state 3 (continue) finishes, states 4 and 5
                // (go verify) start name authentication, and states 0 to 2 plus any unknown state
                // take the exit path.
                if (md_fcm_type == 1) {
                    if (md_fcm_state == 3) {
                        finish();
                    } else if (md_fcm_state == 4 || md_fcm_state == 5) {
                        hide();
                        // Needs a logged-in user, since the user name is read from getUserInfo()
                        // without a null check.
                        MKCommplatform.getInstance(mContext).nameAuth(MKCommplatform.getInstance(mContext).getUserInfo().getUserName(), new NameAuthSuccessListener() {
                            @Override
                            public void nameAuthSuccessCallBack(int state) {
                                // Only a state of 0 acts, and then only when an exit listener is
                                // registered; the real-name web page is finished and this screen
                                // is left as it is.
                                if (state == 0) {
                                    if (MKCommplatform.getInstance(mContext).getOnExitAppListener() != null) {
                                        MDActivityManager.getAppManager().finishActivity(MKUserRealInfoWeb.class);
                                    }
                                }
                            }
                        });
                    } else {
                        // Without a registered exit listener this click does nothing and the
                        // screen stays open.
                        if (MKCommplatform.getInstance(mContext).getOnExitAppListener() != null) {
                            MDActivityManager.getAppManager().finishAllActivity();
                            MKCommplatform.getInstance(mContext).getOnExitAppListener().exitAppCallBack();
                        }
                    }
                } else if (md_fcm_type == 0) {
                    // A type other than 0 or 1 falls through both branches, so the click is
                    // ignored.
                    finish();
                }
            }
        });
        md_fcm_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 0 this just finishes; any other type exits the app, though in type 1
                // the button was hidden in initView.
                if (md_fcm_type == 0) {
                    finish();
                } else {
                    if (MKCommplatform.getInstance(mContext).getOnExitAppListener() != null) {
                        MDActivityManager.getAppManager().finishAllActivity();
                        MKCommplatform.getInstance(mContext).getOnExitAppListener().exitAppCallBack();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so it never closes this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
