/*
 * Adapts the U8SDK framework to two platform SDKs: MKCommplatform handles channel login, payment,
 * sharing, name auth and activity lifecycle, and LGSDK handles account login, bind and switch,
 * anti-addiction, real-name checks, reward video ads, screen recording, video sharing, customer
 * service and feedback. initSDK(params) must run first: it stores the pay scheme and ad slot ID
 * and registers the shared callbacks. The single global LGSDK login callback routes each result to
 * whichever DJ listener was stored last, so the dj* methods save their listener before starting
 * the LGSDK call. After an LGSDK login, djChannelAccount logs into MKCommplatform with the
 * returned account and keeps it for a later realNameVerify. Most outcomes reach the game as
 * numeric result codes through U8SDK.onResult, or as JSON strings through the listeners.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.mk.gamesdk.MKCommplatform;
import com.android.mk.gamesdk.api.MKWXShareStatesListener;
import com.android.mk.gamesdk.api.NameAuthSuccessListener;
import com.android.mk.gamesdk.api.OnExitAppListener;
import com.android.mk.gamesdk.api.OnLoginListener;
import com.android.mk.gamesdk.api.OnPayDoneListener;
import com.android.mk.gamesdk.entity.MKOrderInfo;
import com.android.mk.gamesdk.entity.MKShareParmas;
import com.android.mk.gamesdk.entity.MKUserInfo;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.msdk.api.GDTExtraOption;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.login.sdk.LGException;
import com.ss.union.login.sdk.callback.LGGlobalLoginCallback;
import com.ss.union.login.sdk.callback.LGPrivacyPolicyCallback;
import com.ss.union.login.sdk.callback.LGRealNameAuthCallback;
import com.ss.union.login.sdk.callback.LGSdkInitCallback;
import com.ss.union.login.sdk.callback.LGUserFeedbackCallback;
import com.ss.union.login.sdk.model.User;
import com.ss.union.sdk.ad_mediation.LGMediationAdService;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.sdk.ad_mediation.video.LGMediationAdVideoOption;
import com.ss.union.sdk.customer_system.FindUnReadMessageCountCallback;
import com.ss.union.sdk.customer_system.OpenCustomerSystemCallback;
import com.ss.union.sdk.realname.LGRealNameManager;
import com.ss.union.sdk.realname.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.sdk.realname.result.LGAntiAddictionGlobalResult;
import com.ss.union.sdk.videoshare.callback.LGDouYinShareCallback;
import com.ss.union.sdk.videoshare.callback.LGScreenRecordCallback;
import com.ss.union.sdk.videoshare.dto.LGDouYinShareDTO;
import com.ss.union.sdk.videoshare.dto.enums.LGScreenRecordOperate;
import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;
import com.ss.union.sdk.videoshare.result.LGScreenRecordResult;
import com.u8.sdk.ad.CustomerSystemUnReadMessageListener;
import com.u8.sdk.ad.DJAccountLoginListener;
import com.u8.sdk.ad.DJChannelAccountBindListener;
import com.u8.sdk.ad.DJChannelAccountListener;
import com.u8.sdk.ad.DJChannelAccountSwitchListener;
import com.u8.sdk.ad.DJRealNameVerifyListener;
import com.u8.sdk.ad.FcmListener;
import com.u8.sdk.ad.OpenCustomerSystemListener;
import com.u8.sdk.ad.RewardVideoAdInfo;
import com.u8.sdk.ad.RewardVideoAdListener;
import com.u8.sdk.ad.ScreenRecordListener;
import com.u8.sdk.analytics.UDAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MKTTSDK {
	private static MKTTSDK instance = null;
    private String MKTFScheme;

    /**
     * Filled from the MKTT_AD_POS_ID param and sent as the codeID of every reward video request,
     * so it stays null until initSDK(params) has run.
     */
    private String MKTTAdPosID;
	public static final String TAG = "TFSDK";
	/**
	 * Creates the single instance on the first call; every later call returns that same object, so
	 * the listeners and fields below are shared by all callers.
	 */
	public static MKTTSDK getInstance(){

		if(instance == null){
			instance = new MKTTSDK();
		}
		return instance;
	}

	/**
	 * Each field is set by its dj* method just before the matching LGSDK call, and read later by
	 * the global login callback registered in initSDK. A new call replaces the previous listener,
	 * and when a field is null the result for that login type is dropped.
	 */
	private DJAccountLoginListener djAccountLoginListener;
	private DJChannelAccountBindListener djChannelAccountBindListener;
	private DJChannelAccountSwitchListener djChannelAccountSwitchListener;


	/**
	 * The params are parsed before callbacks are registered because pay and gameRewardVideoAd read
	 * the parsed fields.
	 */
	public void initSDK(SDKParams params){
		this.parseSDKParams(params);

        initSDK();

	}
	/**
	 * Reports result code 1 to U8SDK when LGSDK finishes its own init. This is separate from
	 * initSDK, so the init result reaches the game only if this method is called too.
	 */
	public void addSdkInitCallback(){
		LGSDK.addSdkInitCallback(new LGSdkInitCallback() {
			@Override
			public void onInitSuccess() {
				Log.e(TAG,"=======onInitSuccess");
				U8SDK.getInstance().onResult(1,"init success");
			}
		});
	}
	/**
	 * Registers the shared callbacks once: MKCommplatform's exit handler, the activity lifecycle
	 * forwarding, the share result listener and the global LGSDK login callback. They must exist
	 * before any login, bind or switch starts, because those results arrive only through them.
	 */
	private void initSDK(){
		MKCommplatform.getInstance(U8SDK.getInstance().getContext()).initPhoneNumber(null, new OnExitAppListener() {
		@Override
		public void exitAppCallBack() {
			// Finishes the current activity and then kills the app's own process, so the exit
			// requested by MKCommplatform ends the whole app and not just the screen.
			U8SDK.getInstance().getContext().finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		// Forwards onResume and onPause to MKCommplatform, and on destroy releases any reward ad
		// still held in rewardVideoAd.
		U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
			@Override
			public void onResume() {
				super.onResume();
				MKCommplatform.getInstance(U8SDK.getInstance().getContext()).onResume();

			}

			@Override
			public void onPause() {
				super.onPause();
				MKCommplatform.getInstance(U8SDK.getInstance().getContext()).onPause();
			}

			@Override
			public void onDestroy() {
				super.onDestroy();
				if(rewardVideoAd != null){
					rewardVideoAd.destroy();
					// Clearing the field stops a later onRewardVideoCached from calling destroy a
					// second time on an ad that was already destroyed.
					rewardVideoAd = null;
				}



			}

		});
		// Share outcomes map to result codes: success gives 23, and both cancel and failure give
		// 24. share() uses the same two codes for the LGSDK path.
		MKCommplatform.getInstance(U8SDK.getInstance().getContext()).setLdWXShareStatesListener(new MKWXShareStatesListener() {

			@Override
			public void wxShareSuccess() {
				Log.e(TAG,"====wxShareSuccess===分享成功");
				U8SDK.getInstance().onResult(23, "分享成功");
			}
			@Override
			public void wxShareCancel() {
				Log.e(TAG,"====wxShareCancel===分享取消");
				U8SDK.getInstance().onResult(24, "分享取消");
			}
			@Override
			public void wxShareFail() {
				Log.e(TAG,"====wxShareFail===分享失败");
				U8SDK.getInstance().onResult(24, "分享失败");
			}
		});
		/***
		 * apiLoginType：1 登录；2 渠道账号绑定（体验账号转渠道账号）；3 渠道账号切换
		 */
		LGSDK.setGlobalLoginCallback(new LGGlobalLoginCallback() {
			@Override
			public void onSuccess(User userInfo, int apiLoginType) {
				// apiLoginType selects the listener: 1 is login, 2 is bind and 3 is switch. Cases
				// 1 to 3 build the same JSON and differ only in the listener they call and in
				// logging.
				switch (apiLoginType)
				{
					case 1:
						// 获取登录的账号
						U8SDK.getInstance().setIsVisitor(LGSDK.isVisitor());

						// Each case refreshes U8SDK's visitor flag from LGSDK.isVisitor() before
						// reading the user fields.
						String open_id = userInfo.open_id;
						String mobile = userInfo.mobile;
						String login_type = userInfo.login_type;

						Boolean  is_adult = userInfo.is_adult;

						Boolean  is_identify_validated = userInfo.is_identify_validated;
						// Starts at 1, so a login_type that matches none of the five strings is
						// reported as 1, the same as GUEST. For example, "DOUYIN_AUTH" maps to 3
						// and "APP_CLOUD_MOBILE" to 5.
						int  login_type_int = 1;
						if(login_type.equals(LoginTypeVisitor)){
							login_type_int = 1;
						}else if(login_type.equals(LoginTypeTT)){
							login_type_int = 2;
						}else if(login_type.equals(LoginTypeDy)){
							login_type_int = 3;
						}else if(login_type.equals(LoginTypeSms)){
							login_type_int = 4;
						}else if(login_type.equals(LoginTypeAppClouldMobile)){
							login_type_int = 5;
						}

						try {
							// The listener receives the JSON text, for example
							// {"account":"x","mobile":"y","login_type":2,"isRealNameVaild":true,"isAdult":true},
							// with the keys spelled as written here.
							JSONObject json = new JSONObject();
							json.put("account",open_id);
							json.put("mobile",mobile);
							json.put("login_type",login_type_int);
							json.put("isRealNameVaild",is_identify_validated);
							json.put("isAdult",is_adult);
							Log.e(TAG,"=======djAccountLogin=onSuccess======="+json.toString()+"=="+U8SDK.getInstance().getIsVisitor());
							//登录回调
							if(djAccountLoginListener != null){
								djAccountLoginListener.onAccountLoginSuccess(json.toString());
							}

						} catch (Exception e) {
							// A JSON build error turns into onAccountLoginFail carrying the
							// exception text, so the caller still gets exactly one callback.
							Log.e(TAG,"=======djAccountLogin==fail======"+e.toString());
							if(djAccountLoginListener != null){
								djAccountLoginListener.onAccountLoginFail(e.toString());
							}
						}
						break;
					case 2: 	// 2：渠道账号绑定（体验账号转渠道账号）
						// 获取登录的账号
						U8SDK.getInstance().setIsVisitor(LGSDK.isVisitor());

						String open_id2 = userInfo.open_id;
						String mobile2 = userInfo.mobile;
						String login_type2 = userInfo.login_type;

						Boolean  is_adult2 = userInfo.is_adult;

						Boolean  is_identify_validated2 = userInfo.is_identify_validated;
						// Uses the same login_type mapping as case 1, with the same default of 1.
						int  login_type_int2 = 1;
						if(login_type2.equals(LoginTypeVisitor)){
							login_type_int2 = 1;
						}else if(login_type2.equals(LoginTypeTT)){
							login_type_int2 = 2;
						}else if(login_type2.equals(LoginTypeDy)){
							login_type_int2 = 3;
						}else if(login_type2.equals(LoginTypeSms)){
							login_type_int2 = 4;
						}else if(login_type2.equals(LoginTypeAppClouldMobile)){
							login_type_int2 = 5;
						}

						try {
							JSONObject json = new JSONObject();
							json.put("account",open_id2);
							json.put("mobile",mobile2);
							json.put("login_type",login_type_int2);
							json.put("isRealNameVaild",is_identify_validated2);
							json.put("isAdult",is_adult2);
							Log.e(TAG,"=======djChannelAccountBind=onSuccess======="+json.toString()+"=="+U8SDK.getInstance().getIsVisitor());
							//绑定回调
							if(djChannelAccountBindListener != null){
								djChannelAccountBindListener.onAccountBindSuccess(json.toString());
							}

						} catch (Exception e) {
							// Unlike case 1, a JSON error in this case is passed to the bind
							// listener without being logged.
							if(djChannelAccountBindListener != null){
								djChannelAccountBindListener.onAccountBindFail(e.toString());
							}
						}
						break;
					case 3://3：渠道账号切换，比如多账号

						// 获取登录的账号
						U8SDK.getInstance().setIsVisitor(LGSDK.isVisitor());

						String open_id3 = userInfo.open_id;
						String mobile3 = userInfo.mobile;
						String login_type3 = userInfo.login_type;

						Boolean  is_adult3 = userInfo.is_adult;

						Boolean  is_identify_validated3 = userInfo.is_identify_validated;
						// Uses the same login_type mapping as cases 1 and 2.
						int  login_type_int3 = 1;
						if(login_type3.equals(LoginTypeVisitor)){
							login_type_int3 = 1;
						}else if(login_type3.equals(LoginTypeTT)){
							login_type_int3 = 2;
						}else if(login_type3.equals(LoginTypeDy)){
							login_type_int3 = 3;
						}else if(login_type3.equals(LoginTypeSms)){
							login_type_int3 = 4;
						}else if(login_type3.equals(LoginTypeAppClouldMobile)){
							login_type_int3 = 5;
						}

						try {
							JSONObject json = new JSONObject();
							json.put("account",open_id3);
							json.put("mobile",mobile3);
							json.put("login_type",login_type_int3);
							json.put("isRealNameVaild",is_identify_validated3);
							json.put("isAdult",is_adult3);
							Log.e(TAG,"=======djChannelAccountSwitch=onSuccess======="+json.toString()+"=="+U8SDK.getInstance().getIsVisitor());
							//切换回调
							if(djChannelAccountSwitchListener != null){
								djChannelAccountSwitchListener.onAccountSwitchSuccess(json.toString());
							}

						} catch (Exception e) {
							if(djChannelAccountSwitchListener != null){
								djChannelAccountSwitchListener.onAccountSwitchFail(e.toString());
							}
						}
						break;
					// Any other apiLoginType is ignored, on success and on failure alike.
					default:
						break;
				}
			}

			@Override
			public void onFail(LGException e, int apiLoginType) {
				// Failures follow the same apiLoginType routing and pass only the LGException's
				// error message to the matching listener.
				switch (apiLoginType)
				{
					case 1:
						if(djAccountLoginListener != null){
							djAccountLoginListener.onAccountLoginFail(e.getError_msg());
						}
						break;
					case 2: 	// 2：渠道账号绑定（体验账号转渠道账号）
						if(djChannelAccountBindListener != null){
							djChannelAccountBindListener.onAccountBindFail(e.getError_msg());
						}
						break;
					case 3://3：渠道账号切换，比如多账号
						if(djChannelAccountSwitchListener != null){
							djChannelAccountSwitchListener.onAccountSwitchFail(e.getError_msg());
						}
						break;
					default:
						break;
				}
			}
		});
	}
	/**
	 * Registers LGSDK's global anti-addiction callback. Every trigger passes its result as a JSON
	 * string to the given listener, which the callback keeps.
	 */
	public void ttFcmListener(FcmListener fcmListener){
		/**
		 * 防沉迷结果监听
		 */
		LGSDK.getRealNameManager().setAntiAddictionGlobalCallback(new LGAntiAddictionGlobalCallback() {

			@Override
			public void onTriggerAntiAddiction(LGAntiAddictionGlobalResult authGlobalResult) {
				Log.d(TAG,"onTriggerAntiAddiction()：exit:"+authGlobalResult.exitApp+":errno："+authGlobalResult.getErrNo()+",errmsg:"+authGlobalResult.getErrMsg());

				try{
					JSONObject json = new JSONObject();
					json.put("exitApp",authGlobalResult.exitApp);
					json.put("errno",authGlobalResult.getErrNo());
					json.put("errmsg",authGlobalResult.getErrMsg());
					// canPlayTime is sent only when errno is -5005 and is 0 otherwise. For
					// example, errno -5005 with canPlayTime 600 gives "canPlayTime":600, while any
					// other errno gives "canPlayTime":0.
					json.put("canPlayTime",-5005 == authGlobalResult.getErrNo() ? authGlobalResult.canPlayTime : 0);
					//回调成功接口
					if(fcmListener != null){
						fcmListener.onReceiveFcmListener(json.toString());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Reads the two keys into fields. Values are taken as stored, so a missing key leaves whatever
	 * getString returns.
	 */
	public void parseSDKParams(SDKParams data){
		MKTFScheme = data.getString("MK_PAY_SCHEME");
		MKTTAdPosID = data.getString("MKTT_AD_POS_ID");
	}

	/**
	 * Opens MKCommplatform's goU8Login on the current activity. No listener is passed, so nothing
	 * in this class receives its result.
	 */
	public void login(){
		Log.e(TAG,"=======LOGIN");

		MKCommplatform.getInstance(U8SDK.getInstance().getContext()).goU8Login(U8SDK.getInstance().getContext());

	}

	/**
	 * The listener is stored before loginNormal because the outcome arrives later through the
	 * global login callback, which reads this field.
	 */
	public void djAccountLogin(DJAccountLoginListener djAccountLoginListener){
		Log.e(TAG,"=======djAccountLogin========");
		this.djAccountLoginListener = djAccountLoginListener;

		LGSDK.loginNormal(U8SDK.getInstance().getContext());
	}

	/**
	 * Like djAccountLogin, the listener must be stored first, because the bind result comes back
	 * as apiLoginType 2 in the global callback.
	 */
	public void djChannelAccountBind(DJChannelAccountBindListener djChannelAccountBindListener){
		this.djChannelAccountBindListener = djChannelAccountBindListener;
		Log.e(TAG,"=======djChannelAccountBind========");
		LGSDK.visitorBindAccount(U8SDK.getInstance().getContext());
	}
	/**
	 * The switch result comes back as apiLoginType 3 in the global callback, which reads the
	 * listener stored here.
	 */
	public void djChannelAccountSwitch(DJChannelAccountSwitchListener djChannelAccountSwitchListener){
		Log.e(TAG,"=======djChannelAccountSwitch========");
		this.djChannelAccountSwitchListener = djChannelAccountSwitchListener;
		LGSDK.switchAccount(U8SDK.getInstance().getContext());
	}

	/**
	 * The account from the last djChannelAccount call. realNameVerify passes it to
	 * MKCommplatform.nameAuth on the non-79 path.
	 */
	private String account_login;
	/**
	 * Runs after an LGSDK login. It saves the account, caches the screen-record and video-share
	 * support flags on U8SDK, reports the account as platformUserName through onLoginResult, and
	 * only then starts the MKCommplatform channel login.
	 */
	public void djChannelAccount(String account,DJChannelAccountListener djChannelAccountListener){
		this.account_login = account;
		Log.e(TAG,"=======djChannelAccount========");
		// Screen recording counts as supported only when checkSupScreenRecord returns errNo 0.
		U8SDK.getInstance().setCheckSupScreenReocrd(LGSDK.checkSupScreenRecord().getErrNo()==0);
		U8SDK.getInstance().setCheckSupDouYinShare(LGSDK.checkSupDouYinShare(U8SDK.getInstance().getContext()));
		Log.e(TAG,"=======setCheckSupScreenReocrd========"+U8SDK.getInstance().getCheckSupScreenReocrd()+"=="+U8SDK.getInstance().getCheckSupDouYinShare());


		try {
			JSONObject json = new JSONObject();
			json.put("platformUserName",account);
			U8SDK.getInstance().onLoginResult(json.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		channelLogin(account,djChannelAccountListener);

	}

	/**
	 * @fn channelLogin
	 * @brief 渠道登录
	 * @param account 渠道登录信息
	 * @param djChannelAccountListener 登录回调
	 */
	private void channelLogin(String account,DJChannelAccountListener djChannelAccountListener){
		// Logs into MKCommplatform with the account. A failure is retried once through
		// isMkLoginRetried, and the retry reuses the same account and listener.
		MKCommplatform.getInstance(U8SDK.getInstance().getContext()).loginDj(U8SDK.getInstance().getContext(), account, new OnLoginListener() {

			@Override
			public void switchAccountloginSuccess(MKUserInfo userInfo) {

			}

			/**
			 * 渠道登录成功
			 */
			@Override
			public void loginSuccess(MKUserInfo userInfo) {
				// Clears the retry flag so the next channel login again gets its own single retry.
				isMkLoginRetried = false;

				//登录成功后延迟1秒提交数据
				Handler handler = new Handler();
				// A no-argument Handler posts to the calling thread's Looper. One second after
				// success it submits the default role data with dataType 8.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						submitOtherData(8);
					}
				}, 1000); // 1000毫秒的延迟
				try {
					JSONObject json = new JSONObject();
					json.put("idCardState", MKCommplatform.getInstance(U8SDK.getInstance().getContext()).getIdCardState());
					// isValid is 1 here and 0 on a final failure. Callers tell the two outcomes
					// apart only by this field, because both come through onDJChannelLoginSuccess.
					json.put("isValid",1);

					if(djChannelAccountListener != null){
						Log.e(TAG,"=======djChannelAccount========"+json.toString());
						djChannelAccountListener.onDJChannelLoginSuccess(json.toString());
					}


				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void loginFail() {
				// 登录失败时只重试一次，重试也失败时告知监听者
				if (!isMkLoginRetried) {
					isMkLoginRetried = true;
					channelLogin(account, djChannelAccountListener);
				} else {
					isMkLoginRetried = false;
					if (djChannelAccountListener != null) {
						// The final failure still calls onDJChannelLoginSuccess, with hand-built
						// JSON; an idCardState of 2 gives {"idCardState":2,"isValid":0}.
						djChannelAccountListener.onDJChannelLoginSuccess("{\"idCardState\":" + MKCommplatform.getInstance(U8SDK.getInstance().getContext()).getIdCardState() + ",\"isValid\":0}");
					}
				}
			}
		});

	}

	/**
	 * @fn submitOtherData
	 * @brief 提交默认角色数据
	 * @param data dataType
	 */
	private void submitOtherData(int data) {
		// Submits a fixed role record: the role and server IDs and names are "1", money and create
		// time are 0, and level-up time is 1. Only dataType comes from the caller, which is 8 from
		// a successful channel login.
		Log.e(TAG,"=======submitOtherData========");

		UserExtraData extraData =new UserExtraData();
		extraData.setDataType(data);
		extraData.setMoneyNum(0);
		extraData.setRoleCreateTime(0L);
		extraData.setRoleID("1");
		extraData.setRoleName("1");
		extraData.setRoleLevel("1");
		extraData.setRoleLevelUpTime(1L);//角色升级时间
		extraData.setServerID(1);
		extraData.setServerName("1");


		UDAgent.getInstance().submitUserInfo(U8SDK.getInstance().getContext(), extraData);

	}
	/**
	 * Set to true in loginFail just before the single retry, and back to false when the retry fails
	 * too (or the login succeeds), so each channel login gets its one retry.
	 */
	private Boolean isMkLoginRetried =false;//MK SDK登录失败后是否已重试

	Handler  mHandler = new Handler();
	/**
	 * login_type strings from LGSDK users, compared in the global login callback: GUEST maps to 1,
	 * TOUTIAO_AUTH to 2, DOUYIN_AUTH to 3, MOBILE_PHONE to 4 and APP_CLOUD_MOBILE to 5.
	 */
	private String LoginTypeSms = "MOBILE_PHONE";
	private String LoginTypeAppClouldMobile = "APP_CLOUD_MOBILE";
	private String LoginTypeTT = "TOUTIAO_AUTH";
	private String LoginTypeDy = "DOUYIN_AUTH";
	private String LoginTypeVisitor = "GUEST";
	/**
	 * @fn realNameVerify
	 * @brief 实名验证
	 * @param daDjRealNameVerifyListener 实名验证回调
	 */
	public void realNameVerify(DJRealNameVerifyListener daDjRealNameVerifyListener){
		Log.e(TAG,"=======realNameVerify========");

		// An app ID of 79 uses LGSDK's real-name dialog, and every other ID uses
		// MKCommplatform.nameAuth with the saved account_login.
		if (U8SDK.getInstance().getAppID() == 79) {
			LGRealNameManager realNameManager = LGSDK.getRealNameManager();
			realNameManager.realNameAuth(U8SDK.getInstance().getContext(), new LGRealNameAuthCallback() {
				@Override
				public void onSuccess(boolean isRealNameValid, boolean isAdult) {
					Log.d(TAG, "realNameAuth onSuccess:" + isRealNameValid + ".isAdult:" + isAdult);
					if(daDjRealNameVerifyListener != null){
						// Maps the result to one state: valid and adult gives 3, valid but not
						// adult gives 1, and not valid gives 0. onFail also reports 0, so the
						// listener cannot tell a failure from an unverified user.
						if (isRealNameValid) {
							if (isAdult) {
								daDjRealNameVerifyListener.onDJRealNameVerifySuccess(3);

							} else {
								daDjRealNameVerifyListener.onDJRealNameVerifySuccess(1);
							}
						}else {
							daDjRealNameVerifyListener.onDJRealNameVerifySuccess(0);
						}
					}
				}

				@Override
				public void onFail(LGException e) {
					Log.d(TAG, "realNameAuth onFail: code:" + e.getError_code() + ",msg:" + e.getError_msg());
					if(daDjRealNameVerifyListener != null){
						daDjRealNameVerifyListener.onDJRealNameVerifySuccess(0);
					}

				}
			});
		}else{
			// Uses the account saved by the last djChannelAccount call, so that call must come
			// first for the right account to be checked.
			MKCommplatform.getInstance(U8SDK.getInstance().getContext()).nameAuth(account_login, new NameAuthSuccessListener() {
				@Override
				public void nameAuthSuccessCallBack(int idCardState) {
					if(daDjRealNameVerifyListener != null){
						Log.e(TAG,"=======nameAuthSuccessCallBack========"+idCardState);
						// The MKCommplatform idCardState is passed through unchanged, unlike the
						// 0/1/3 mapping on the LGSDK path.
						daDjRealNameVerifyListener.onDJRealNameVerifySuccess(idCardState);
					}
				}
			});
		}
	}
	public void gameEvent(String eventId,Map<String,Object>eventData){
		Log.e(TAG,"=======gameEvent========");
		// For the id "mobile", only a registration event is reported and eventData is not read.
		// For any other id, eventData must be non-null because its entries are copied into the
		// JSON parameters.
		if("mobile".equals(eventId)){
			GameReportHelper.onEventRegister(eventId, true);
		}else {
			try {
				JSONObject paramsObj = new JSONObject();
				for (Map.Entry<String, Object> entry : eventData.entrySet()) {
					paramsObj.put(entry.getKey(), entry.getValue());
				}
				Log.e(TAG,"=======JSONObject===="+paramsObj.toString());

				AppLog.onEventV3(eventId,paramsObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Builds the video options for every reward ad: sound on, volume 1f, and a GDTExtraOption with
	 * a 5 to 15 duration range, auto-play muting off, the detail page enabled and user control
	 * off.
	 */
	public static LGMediationAdVideoOption getRewardVideoOption(){
		GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
				.setGDTAutoPlayMuted(false)
				.setGDTDetailPageMuted(false)
				.setGDTEnableDetailPage(true)
				.setGDTEnableUserControl(false)
				.setGDTMaxVideoDuration(15)
				.setGDTMinVideoDuration(5)
				.setAutoPlayPolicy(1)
				.build();
		LGMediationAdVideoOption videoOption = new LGMediationAdVideoOption.Builder()
				.setMuted(false)
				.setAdMobAppVolume(1f)
				.setGDTExtraOption(gdtExtraOption)
				.build();
		return videoOption;

	}
	/**
	 * The ad most recently cached by gameRewardVideoAd. It is kept so that a newer ad or the
	 * activity's onDestroy can release it.
	 */
	private LGMediationAdRewardVideoAd rewardVideoAd;
	/**
	 * Loads a reward video with the slot ID MKTTAdPosID and the caller's user, reward and
	 * orientation data. The listener gets onRequestADSuccess when the ad is cached and
	 * onRequestADFail on a load error or a playback error.
	 */
	public void gameRewardVideoAd(final Activity context,final RewardVideoAdInfo rewardVideoAdInfo,final RewardVideoAdListener rewardVideoAdListener){
		Log.e(TAG,"=======gameRewardVideoAd========"+rewardVideoAdInfo.getExtra());

		LGMediationAdRewardVideoAdDTO rewardVideoADDTO = new LGMediationAdRewardVideoAdDTO();
		rewardVideoADDTO.context = U8SDK.getInstance().getContext();
		rewardVideoADDTO.userID = rewardVideoAdInfo.getUserId();// 用户id
		rewardVideoADDTO.rewardAmount = rewardVideoAdInfo.getRewardVideoAccount(); //激励视频奖励数量
		rewardVideoADDTO.codeID = MKTTAdPosID; //激励视频广告位Id
		rewardVideoADDTO.rewardName = rewardVideoAdInfo.getRewardVideoName();//奖励的名称
		// Orientation 1 stays 1, and any other value, including 0, becomes 2.
		rewardVideoADDTO.videoPlayOrientation = rewardVideoAdInfo.getOrientation() == 1 ? 1 : 2;//视频播放方向
		rewardVideoADDTO.videoOption = getRewardVideoOption();
		// 是否支持deeplink
		rewardVideoADDTO.supDeepLink = true;
		rewardVideoADDTO.mediaExtra = "media_extra";
		rewardVideoADDTO.type = LGMediationAdBaseConfigAdDTO.Type.TYPE_EXPRESS_AD;

		// The ad is shown from onRewardVideoCached rather than from onRewardVideoAdLoad, which
		// only logs.
		LGSDK.getMediationAdService().loadRewardVideoAd(U8SDK.getInstance().getContext(), rewardVideoADDTO, new LGMediationAdService.MediationRewardVideoAdListener() {

			/**
			 * 广告视频缓存完成，可以显示广告的时候回调
			 * @param videoAD
			 */
			@Override
			public void onRewardVideoCached(LGMediationAdRewardVideoAd videoAD) {
				Log.e(TAG,"=======onRewardVideoCached========");
				if(rewardVideoAdListener != null){
					rewardVideoAdListener.onRequestADSuccess();
				}
				// The cached ad is kept in a field so onDestroy can release it. Each newly cached
				// ad releases and replaces the stored one, and it is shown as soon as it is cached.
				if(rewardVideoAd != null){
					rewardVideoAd.destroy();
				}
				rewardVideoAd = videoAD;
				rewardVideoAd.setInteractionCallback(new LGMediationAdRewardVideoAd.InteractionCallback() {
					@Override
					public void onVideoError() {
						Log.e(TAG,"=======onVideoError========");
						if(rewardVideoAdListener != null){
							// A playback error is reported as a request failure with the fixed
							// code 1000, unlike load errors, which pass the SDK's own code.
							rewardVideoAdListener.onRequestADFail(1000);
						}
					}
					@Override
					public void onVideoComplete() {
						Log.e(TAG,"=======onVideoComplete========");
					}
					@Override
					public void onSkippedVideo() {
						Log.e(TAG,"=======onSkippedVideo========");
						if(rewardVideoAdListener != null){
							rewardVideoAdListener.onRewardVideoAdSkipped();
						}
					}
					@Override
					public void onRewardedAdShow() {
						Log.e(TAG,"=======onRewardedAdShow========");

					}
					@Override
					public void onRewardedAdClosed() {
						Log.e(TAG,"=======onRewardedAdClosed========");
						if(rewardVideoAdListener != null){
							rewardVideoAdListener.onRewardVideoAdClose();
						}

					}
					@Override
					public void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName) {
						Log.e(TAG,"=======onRewardVerify========");
						// The reward is granted only when the SDK confirms rewardVerify.
						// onVideoComplete alone does not notify the listener.
						if(rewardVideoAdListener != null && rewardVerify){

							rewardVideoAdListener.onRewardVideoAdComplete();

						}

					}
					@Override
					public void onRewardClick() {
						Log.e(TAG,"=======onRewardClick========");

					}
				});
				// Shown as soon as it is cached, so each successful request plays exactly one ad.
				rewardVideoAd.showRewardVideoAd(U8SDK.getInstance().getContext());//Activity

			}

			/**
			 * 广告视频缓存加载完成
			 * @param videoAD
			 */
			@Override
			public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd videoAD) {
				Log.e(TAG,"=======onRewardVideoAdLoad========");
			}

			/**
			 * 广告视频缓存失败
			 * @param code
			 * @param msg
			 */
			@Override
			public void onError(int code, String msg) {
				Log.e(TAG,"=======onError========");
				if(rewardVideoAdListener != null){
					rewardVideoAdListener.onRequestADFail(code);
				}
			}
		});
	}


	/**
	 * Pays only when MKCommplatform reports a successful login; otherwise it shows a toast and
	 * sends no result code.
	 */
	public void pay(PayParams data) {
		Log.e(TAG,"=======PAY");
		if (!(MKCommplatform.getInstance(U8SDK.getInstance().getContext()).isLoginSuccess())) {
			Toast.makeText(U8SDK.getInstance().getContext(), "账号记录失败，请重新进入游戏", Toast.LENGTH_SHORT).show();
		} else {
			MKOrderInfo m = new MKOrderInfo();
			m.setGame_order_id(data.getOrderID());
			m.setDesc(data.getProductDesc());
			m.setServer_id(data.getServerId());
			m.setRole_name(data.getRoleName());
			m.setPay_money(data.getPrice());
			m.setProduct_id(data.getProductId());
			m.setExtra(MKTFScheme+"://sdk/pay");
			Log.d("TAG0000", data.getOrderID()+"===="+(data.getPrice()*100)+"===="+m.getExtra());
			MKCommplatform.getInstance(U8SDK.getInstance().getContext()).payNew(U8SDK.getInstance().getContext(), m, new OnPayDoneListener() {
				@Override
				public void payDoneCallBack(int result, MKOrderInfo mMkOrderInfo) {
					// Maps the payment result: 1 gives 10, 2 gives 33, and 3 and 4 both give 11.
					// Any other value sends nothing. The order's extension is echoed back as the
					// message.
					switch (result) {
						case 1:
							U8SDK.getInstance().onResult(10, data.getExtension());
							break;
						case 2:
							U8SDK.getInstance().onResult(33, data.getExtension());
							break;
						case 3:
							U8SDK.getInstance().onResult(11, data.getExtension());
							break;
						case 4:
							U8SDK.getInstance().onResult(11, data.getExtension());
							break;
						default:
							break;
					}
				}
			});
		}
	}
	public void setPrivacyPolicyCallback(){
		LGSDK.setPrivacyPolicyCallback(new LGPrivacyPolicyCallback() {
			@Override
			public List<String> onUserAgree() {

				return null;
			}
		});
	}
	public void initPush(Application application,SDKParams params){

	}
	public void share(ShareParams shareParams){
		Log.e(TAG,"===share===="+shareParams.getShareMode()+"=="+shareParams.getFilePath()+"=="+shareParams.getShareType());
		// Share modes 0 and 1 go to MKCommplatform.goShare. Every other mode uses
		// LGSDK.douYinShare, which first needs a non-empty share file directory; if that directory
		// is empty, a toast is shown and nothing is sent.
		if(!(shareParams.getShareMode() == 1 || shareParams.getShareMode() == 0)){
			LGDouYinShareDTO douYinShareDTO = new LGDouYinShareDTO();
			douYinShareDTO.activity = U8SDK.getInstance().getContext();//当前Activity
			douYinShareDTO.backClassName = shareParams.getBackClassName();
			String fileDir = LGDouYinShareDTO.getShareFilePath();
			if (TextUtils.isEmpty(fileDir)) {
				Toast.makeText(U8SDK.getInstance().getContext(),"sd卡未挂载，请挂载后重试",Toast.LENGTH_LONG).show();
				return;
			}
			// Share type 2 means video and 3 means picture. Any other type leaves the DTO's
			// default type.
			if(shareParams.getShareType() == 2){
				douYinShareDTO.type = LGDouYinShareDTO.Type.VIDEO;
			}else if(shareParams.getShareType() == 3){
				douYinShareDTO.type = LGDouYinShareDTO.Type.PICTURE;
			}
			douYinShareDTO.pathList.add(shareParams.getFilePath());

			LGSDK.douYinShare(new LGDouYinShareCallback() {
				@Override
				public void onSaveAlbum(ArrayList filePathList) {
				}

				@Override
				public void onFail(LGDouYinShareResult shareResult) {
					Log.e(TAG,"====onFail==="+shareResult.getErrMsg());
					// Uses the same codes as the MKWXShareStatesListener in initSDK: 24 for
					// failure and 23 for success.
					U8SDK.getInstance().onResult(24, shareResult.getErrMsg());
				}

				@Override
				public void onSuc(LGDouYinShareResult shareResult) {
					Log.e(TAG,"====onSuc==="+shareResult.getSucMsg());
					U8SDK.getInstance().onResult(23, shareResult.getSucMsg());
				}
			},douYinShareDTO);
		}else{
			MKShareParmas mShareParmas = new MKShareParmas();
			mShareParmas.setContent(shareParams.getContent());
			mShareParmas.setShareMode(shareParams.getShareMode());
			mShareParmas.setShareType(shareParams.getShareType());
			mShareParmas.setTitle(shareParams.getTitle());
			mShareParmas.setUrl(shareParams.getUrl());
			mShareParmas.setImagePath(shareParams.getFilePath());
			MKCommplatform.getInstance(U8SDK.getInstance().getContext()).goShare(U8SDK.getInstance().getContext(), mShareParmas);
		}


	}

	public void screenRecordOperate(final Activity context,int operate,final ScreenRecordListener screenRecordListener){
		Log.e(TAG,"===screenRecordOperate===="+operate);
		// Operations 1 to 4 map to START, PAUSE, RESUME and STOP. Any other value keeps the START
		// set in the initializer.
		LGScreenRecordOperate screenRecordOperate = LGScreenRecordOperate.START;
		if(operate==1){
			screenRecordOperate =LGScreenRecordOperate.START;
		}else if(operate==2){
			screenRecordOperate =LGScreenRecordOperate.PAUSE;
		}else if(operate==3){
			screenRecordOperate =LGScreenRecordOperate.RESUME;
		}else if(operate==4){
			screenRecordOperate =LGScreenRecordOperate.STOP;
		}
		LGSDK.screenRecordOperate(context, screenRecordOperate, new LGScreenRecordCallback() {
			@Override
			public void onFail(LGScreenRecordResult recordResult) {
				Log.e(TAG,"======"+recordResult.getErrNo()+"=="+recordResult.getErrMsg());
				if(screenRecordListener != null){
					try {
						JSONObject json = new JSONObject();
						// Both callbacks send the errNo under the key "error" together with
						// "errmsg", and success also adds "filePath" with the recorded file.
						json.put("error",recordResult.getErrNo());
						json.put("errmsg",recordResult.getErrMsg());
						Log.e(TAG,"==LGScreenRecordResult=onFail=="+json.toString());
						screenRecordListener.onScreenRecordFail(json.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onSuc(LGScreenRecordResult recordResult) {
				if(screenRecordListener != null){
					try {
						JSONObject json = new JSONObject();
						json.put("error",recordResult.getErrNo());
						json.put("errmsg",recordResult.getErrMsg());
						json.put("filePath",recordResult.recordFilePath);
						Log.e(TAG,"==LGScreenRecordResult=onSuc=="+json.toString());
						screenRecordListener.onScreenRecordSuccess(json.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}}
		);
	}

	public void openCustomerSystem(Activity context,final OpenCustomerSystemListener openCustomerSystemListener){
		Log.e(TAG,"===openCustomerSystem====");

		// Opens customer service on the caller's activity and forwards the success or the failure
		// code and message to the listener when it is non-null.
		LGSDK.getCustomerSystemService().openCustomerSystem(context, new OpenCustomerSystemCallback() {
			@Override
			public void onSuc() {
				Log.e(TAG,"===openCustomerSystem=="+"onSuc=="+"");
				if(openCustomerSystemListener != null){
					openCustomerSystemListener.openCustomerSystemSuccess();
				}
			}

			/**
			 * @param code ： 客服系统打开失败错误码
			 * @param msg: 客服系统打开失败错误信息
			 */
			@Override
			public void onFail(int code, String msg) {
				Log.e(TAG,"===openCustomerSystem=="+"onFail=="+code+"=="+msg);
				if(openCustomerSystemListener != null){
					openCustomerSystemListener.openCustomerSystemFail(code,msg);
				}
			}
		});
	}

	public void checkUnReadMessage(final CustomerSystemUnReadMessageListener cMessageListener){
		Log.e(TAG,"===checkUnReadMessage====");
		//轮询未读消息的间隔时间，单位秒
		LGSDK.getCustomerSystemService().setPollingUnreadMessageIntervalSecond(180L);// 3分钟查询一次
		LGSDK.getCustomerSystemService().startPollingUnreadMessageCount(new FindUnReadMessageCountCallback() {

			/**
			 * @param unReadMessageCount: 客服系统未读消息数量,查询成功结果
			 */
			@Override
			public void onUnreadMessageResult(int unReadMessageCount) {
				if(cMessageListener != null){
					cMessageListener.unReadMessageCount(unReadMessageCount);
				}
			}

			/**
			 * @param code: 未读消息数量查询失败错误码
			 * @param msg：  未读消息数量查询失败错误信息
			 */
			@Override
			public void onFail(int code, String msg) {
				if(cMessageListener != null){
					cMessageListener.customerSystemUnReadMessageFail(code,msg);
				}

			}
		});



	}
	public void startBrowser(Activity activity) {
		Log.e(TAG,"===startBrowser====");
	}
	public void openUserFeedback(Activity activity){
		Log.e(TAG,"===openUserFeedback====");
		// All three feedback outcomes are only logged, and nothing is reported back to the game.
		LGSDK.openUserFeedback(activity, new LGUserFeedbackCallback() {
			@Override
			public void onOpenSuccess() {
				Log.e(TAG,"===onOpenSuccess====");
			}

			@Override
			public void onOpenFail(int code, String msg) {
				Log.e(TAG,"===onOpenFail===="+code+"=="+msg);
			}

			@Override
			public void onClose(boolean feedbackSuccess) {
				Log.e(TAG,"===onClose===="+feedbackSuccess);
			}
		});
	}
}
