/*
 * Starts the channel SDKs when the process is created. onCreate first lets U8SDK handle app
 * creation, then reads its SDKParams. The MK_* keys configure and initialize the MK platform, and
 * the MK_TT_* keys build an LGConfig that initializes LGSDK. After that it registers the MKTTSDK
 * privacy-policy and init callbacks. The other lifecycle hooks call super and then forward the
 * event to U8SDK.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.android.mk.gamesdk.MKAppInfo;
import com.android.mk.gamesdk.MKCommplatform;
import com.android.mk.gamesdk.MKGameSdkApplication;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.gamecommon.model.PrivacyTime;

public class U8Application extends MKGameSdkApplication{

    public U8Application() {
        super();

    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // U8SDK handles app creation before its params are read on the next line, and all later
        // setup draws on those params.
        U8SDK.getInstance().onAppCreate(this);
        SDKParams params = U8SDK.getInstance().getSDKParams();
        // Writes the orientation, toolbar flag, game ID and TT app ID to the error log.
        Log.e("MKSDK","11111"+params.getInt("MK_SCREEN_ORIENTATION")+ "=="+params.getBoolean("MK_NEED_TOOLBAR")+"==="+params.getString("MK_GAME_ID")+ "==="+params.getString("MK_TT_APP_ID"));
        MKAppInfo appInfo = new MKAppInfo();
        // Orientation and the toolbar flag reach the MK platform only through appInfo, which is
        // passed to initSdk below.
        appInfo.setScreenOrientation(params.getInt("MK_SCREEN_ORIENTATION"));
        appInfo.setNeedToolbar(params.getBoolean("MK_NEED_TOOLBAR"));
        // The four MK credentials are stored on this application and then passed again to
        // parseCommentParams in the order ID, UCODE, secret, key, before initSdk runs.
        setGameID(params.getString("MK_GAME_ID"));
        setGameKey(params.getString("MK_GAME_KEY"));
        setGameSecret(params.getString("MK_GAME_SECRET"));
        setUCode(params.getString("MK_UCODE"));
        MKCommplatform.getInstance(this).parseCommentParams(params.getString("MK_GAME_ID"),params.getString("MK_UCODE"),params.getString("MK_GAME_SECRET"),params.getString("MK_GAME_KEY"));
        //初始化SDK，在 Application 的 onCreate() 方法中调用
        MKCommplatform.getInstance(this).initSdk(appInfo);

        ////使用LGConfig构造器，传入对应参数生成LGConfig对象
        LGConfig config = new LGConfig.Builder()
                .appID(params.getString("MK_TT_APP_ID")) /// 应用ID
                .loginMode(-1)
                .mChannel(params.getString("MK_TT_APP_CHANNEL")) ///渠道信息
                .showFailToast(true) ///设为true时，SDK内部的报错信息将直接Toast提示给玩家
                .appName(params.getString("MK_TT_APP_NAME")) ///应用名称
                .appCompanyName("Example Games") ///软件著作权人
                .appPrivacyTime(new PrivacyTime(2020,8,9),new PrivacyTime(2020,8,11)) ///应用隐私政策制定和生效日期
                .appCompanyRegisterAddress("示例市示例区") ///注册地址
                .debug(false) ///是否开启调试模式
                .build();
        ///使用LGConfig对象初始化LGSDK
        LGSDK.init(getApplicationContext(), config);
        // Both MKTTSDK registrations come after LGSDK.init on the line above.
        MKTTSDK.getInstance().setPrivacyPolicyCallback();
        MKTTSDK.getInstance().addSdkInitCallback();
    }

    @Override
    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);

        // Runs after super, so U8SDK receives this application once its base context is attached.
        U8SDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // The configuration change is forwarded after the superclass has handled it.
        U8SDK.getInstance().onAppConfigurationChanged(this,newConfig);
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
        // U8SDK is told of termination only after the superclass onTerminate returns.
        U8SDK.getInstance().onTerminate();
    }

}
