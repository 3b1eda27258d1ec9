/*
 * Connects the game to Android services and the U8 SDK through one lazily created instance. It
 * reads device identifiers and channel data, forwards analytics events, payments, rewarded-video
 * ads and account flows to U8Platform, and passes other requests to GameActivity. Each call that
 * needs a Context gets it from getUnityActivity, which follows UnityPlayer.currentActivity.
 * Asynchronous SDK results come back through the listener interfaces this class implements, and
 * most callbacks are passed to a Unity object named PlatformHelper with UnitySendMessage. Two
 * fields cache channel values read from manifest metadata, so later lookups skip the package
 * manager.
 */
package com.pelvovex.gamelibrary;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pelvovex.gamecenter.util.UnityCppBootUtils;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.ad.DJAccountLoginListener;
import com.u8.sdk.ad.DJChannelAccountBindListener;
import com.u8.sdk.ad.DJChannelAccountListener;
import com.u8.sdk.ad.DJChannelAccountSwitchListener;
import com.u8.sdk.ad.DJRealNameVerifyListener;
import com.u8.sdk.ad.RewardVideoAdInfo;
import com.u8.sdk.ad.RewardVideoAdListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The class implements the five account listener interfaces, so each U8Platform account call can
 * receive the same instance as `this` and its results arrive in the on* methods at the end of the
 * class.
 */
public class PlatformHelper implements
		DJChannelAccountListener,
		DJRealNameVerifyListener,
		DJAccountLoginListener,
		DJChannelAccountBindListener,
		DJChannelAccountSwitchListener  {

	/**
	 * Holds the cached channel_bytedance metadata value, where -1 means not yet found.
	 * getByteDanceChannel queries the package manager again while this stays negative.
	 */
	private int _channel_id = -1;

	//字节跳动渠道 METADATA KEY
	private final static String CHANNEL_BYTEDANCE = "channel_bytedance";
	//字节跳动扩展渠道列表 METADATA KEY，以“|”分隔
	private final static String CHANNEL_BYTEDANCE_EXT = "channel_bytedance_ext";

	/**
	 * Holds the channel ids parsed from channel_bytedance_ext. Only the keys are used and every
	 * value is 1. While the map is empty it is rebuilt on each call, so a missing or empty
	 * metadata list is read again every time.
	 */
	private Map<Integer, Integer> _channel_ext_map = new HashMap<Integer, Integer>();
	/**
	 * Reports whether channel is in the pipe-separated metadata list, which is parsed on first
	 * use. Example: metadata "12|34" stores keys 12 and 34, so channel 34 gives true and channel 5
	 * gives false.
	 */
	private Boolean checkChannelInExt(int channel){
		if( _channel_ext_map.isEmpty()){
			//获取字节跳动渠道从Metadata
			PackageManager pkgManager = getUnityActivity().getPackageManager();
			ApplicationInfo appInfo;
			try {
				appInfo = pkgManager.getApplicationInfo(getUnityActivity().getPackageName(),
						PackageManager.GET_META_DATA);
				Bundle bundle = appInfo.metaData;
				String channels = bundle.getString(CHANNEL_BYTEDANCE_EXT, "");
				// String.split takes a regex, so the pipe has to be escaped. An empty metadata
				// string splits into one empty element, which the loop skips.
				String splitChannels[] = channels.split("\\|");
				for( int i = 0; i < splitChannels.length;i++){
					// 未配置时为空串，跳过
					if (splitChannels[i].isEmpty()) {
						continue;
					}
					// A non-numeric entry makes parseInt throw NumberFormatException. Only
					// NameNotFoundException is caught here, so that exception reaches the caller.
					_channel_ext_map.put(Integer.parseInt(splitChannels[i]), 1);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return _channel_ext_map.containsKey(channel);
	}

	/**
	 * Reads the integer metadata once and caches it in _channel_id. When the key is absent, getInt
	 * returns the -1 default, so the cache stays unset and the lookup runs again on the next call.
	 */
	private int getByteDanceChannel(){
		if( _channel_id < 0){
			//获取字节跳动渠道从Metadata
			PackageManager pkgManager = getUnityActivity().getPackageManager();
			ApplicationInfo appInfo;
			try {
				appInfo = pkgManager.getApplicationInfo(getUnityActivity().getPackageName(),
						PackageManager.GET_META_DATA);
				Bundle bundle = appInfo.metaData;
				_channel_id = bundle.getInt(CHANNEL_BYTEDANCE, -1);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return _channel_id;
	}

	/**
	 * Copies only the top-level keys. Nested JSONObject or JSONArray values are stored as they
	 * are, not turned into maps. If an exception stops the loop, the entries copied so far are
	 * returned.
	 */
	public static Map<String, Object> Json2Map(JSONObject jsonObj) {
		Map<String, Object> map = new HashMap<>();
		try{
			Iterator<String> iter = jsonObj.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				map.put(key, jsonObj.get(key));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return map;
	}

	public String GetDCIMPath(){
		// The trailing separator lets callers append a file name directly.
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
	}

	/**
	 * Channel 0, or the channel equal to the channel_bytedance metadata, becomes 2, and any other
	 * id passes through unchanged. Example: with metadata 7, current channel 7 gives 2 and current
	 * channel 15 gives 15.
	 */
	public int getU8ChannelId() {
		int channel = U8SDK.getInstance().getCurrChannel();
		if(channel == 0 || channel == getByteDanceChannel()){
			channel = 2;
		}
		return channel;
	}

	public String getU8Channel() {
		int channelId = getU8ChannelId();
		return String.valueOf(channelId);
	}


	public boolean isVisitor(){
		return U8SDK.getInstance().getIsVisitor();
	}

	public String getU8Token(){
		UToken token =  U8SDK.getInstance().getUToken();
		if (token == null)
			return "";
		// Joins the user id and token with an underscore. Example: user 42 with token "abc" gives
		// "42_abc".
		return token.getUserID() + "_"+ token.getToken();
	}

	/**
	 * Adds "_" and the channel id to the device id only when the channel is positive, is not 2, is
	 * not in the ext list, and the device id is nonempty. Example: device "abc" on channel 15
	 * gives "abc_15", and on channel 2 gives "abc".
	 */
	public String getPelvovexUUID(){
		int channelId = getU8ChannelId();
		String deviceId = getDeviceId();
		if(channelId > 0 && channelId != 2 && !checkChannelInExt(channelId) && !deviceId.equals("")){
			return deviceId + "_" + channelId;
		}
		return deviceId;
	}

	public String getArchAbi() {
		return UnityCppBootUtils.getArchAbi();
	}

	public String getPatchDir() {
		return UnityCppBootUtils.getPatchDir(getUnityActivity());
	}

	public String getPatchVersionFile() {
		return UnityCppBootUtils.getPatchVersionFile(getUnityActivity());
	}

	/**
	 * Created on the first call and reused afterwards, so the channel caches and the activity
	 * reference belong to this one instance.
	 */
	public static PlatformHelper getInstance() {
		if (_instance == null) {
			_instance = new PlatformHelper();
		}
		return _instance;
	}

	public String getAndroidId(){
		// ANDROID_ID may come back null, so it is turned into "" and callers can compare against
		// the empty string.
		String androidId = Settings.Secure.getString(getUnityActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		if(androidId == null ){
			androidId = "";
		}
		return androidId;
	}

	/**
	 * Looks up the id in this order: the cached preference value; then, if READ_PHONE_STATE is
	 * granted, the IMEI with MEID as fallback on API 26 and above, or the legacy device id below
	 * API 26; then the Android ID. The result is saved so later calls skip the telephony queries.
	 */
	public String getDeviceId() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getUnityActivity());
		String device_id = sharedPreferences.getString(PREF_KEY_DEVICE_ID, "");
		if(device_id == null || device_id.isEmpty()) {
			//缓存中没有
			int checked = ActivityCompat.checkSelfPermission(getUnityActivity(), Manifest.permission.READ_PHONE_STATE);
			if (checked ==  PackageManager.PERMISSION_GRANTED) {
				TelephonyManager tm = (TelephonyManager)getUnityActivity().getSystemService(Context.TELEPHONY_SERVICE);
				// getImei and getMeid exist only from API 26, which is why this version branch is
				// needed.
				if( Build.VERSION.SDK_INT >=26){
					device_id = tm.getImei();
					if( device_id == null || device_id.isEmpty()){
						device_id = tm.getMeid();
					}
				}else{
					device_id = tm.getDeviceId();
				}
			}

			if( device_id == null || device_id.isEmpty()){
				device_id = getAndroidId();
			}
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(PREF_KEY_DEVICE_ID, device_id);
			// commit writes synchronously. The cache check treats "" as missing, so an empty
			// result saved here is worked out again on the next call.
			editor.commit();
		}
		return device_id;
	}

	/**
	 * Parses json_extra as one JSON object and sends its top-level fields as event parameters.
	 * Malformed JSON is logged and no event is sent.
	 */
	public void applogPostEventCustom(String eventName,String json_extra){
		try {
			JSONObject jsonObject = new JSONObject(json_extra);
			Map<String,Object> jsonMap = Json2Map(jsonObject);
			U8Platform.getInstance().gameEvent(eventName, jsonMap);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The login method is recorded under the "account" key of the account_login event.
	 */
	public void applogPostEventLogin(String method){
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("account", method);
		U8Platform.getInstance().gameEvent("account_login", map);
	}

	/**
	 * Registration is reported as the event "mobile" with one fixed register parameter.
	 */
	public void applogPostEventRegister(){
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("register", "register");
		U8Platform.getInstance().gameEvent("mobile", map);
	}

	/**
	 * Reads the fields in this order. A missing or mistyped field throws JSONException, which is
	 * caught, and the fields added before it stay in the map. is_success is always true.
	 */
	public void applogPostEventBuyItem(String json_extra) {
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			JSONObject jsonObject = new JSONObject(json_extra);
			// 物品类型
			String type = jsonObject.getString("content_type");
			map.put("content_type", type);
			// 交易物品的内容名字
			String itemName = jsonObject.getString("content_name");
			map.put("content_name", itemName);
			// 交易物品的内容ID
			String itemName_ID = jsonObject.getString("content_id");
			map.put("content_id", itemName_ID );

			int itemCount = jsonObject.getInt("content_num");
			// 商品数量
			map.put("content_num", itemCount);

			String channel = jsonObject.getString("payment_channel");
			map.put("payment_channel", channel);
			String currency = jsonObject.getString("currency");
			//货币类型
			map.put("currency", currency);
			// 购买行为是否成功。
			map.put("is_success", true);
			int amout = jsonObject.getInt("currency_money");
			// 支付金额
			map.put("currency_money", amout);
		}
		catch (Exception e){
			e.printStackTrace();
		}
		// The event is sent outside the try block, so it still goes out after a parse failure,
		// with only the fields read before the failure, possibly none.
		String key = "account_pay";
		U8Platform.getInstance().gameEvent(key, map);
	}


	public void playChaPing(){
		// The cast requires Unity's current activity to be a GameActivity. Otherwise it throws
		// ClassCastException, and the same holds for every delegating method below.
		GameActivity _game = (GameActivity) getUnityActivity();
		_game.playChaPing();
	}

	public void Share(String json) {
		GameActivity _game = (GameActivity) getUnityActivity();
		_game.Share(json);
	}

    /**
     * The log line runs on the calling thread, while the clipboard write is posted to the UI
     * thread.
     */
    public void copyToClipboard(final String message) {
        Log.d("invite user", "copyToClipboard, message:" + message);
        getUnityActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is looked up again inside run, so the code uses whichever activity
                // is current when the runnable executes.
                ClipboardManager clipboardManager = (ClipboardManager) getUnityActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clipData = ClipData.newPlainText("Label", message);// 简单的文本
                clipboardManager.setPrimaryClip(clipData);// 设置到剪贴板
            }
        });
    }

	public boolean IsJuJuePermission(String permission){
		GameActivity _game = (GameActivity) getUnityActivity();
		return _game.IsJuJuePermission(permission);
	}
	/**
	 * A background thread gets the launcher intent, starts it with CLEAR_TOP, then kills the
	 * process. Meanwhile the calling thread finishes the current activity.
	 */
	public void restartApplication(){
		new Thread(){
			@Override
			public void run() {
				Intent intent = getUnityActivity().getPackageManager().
						getLaunchIntentForPackage(getUnityActivity().getPackageName());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getUnityActivity().startActivity(intent);
				//结束掉当前进程及其所在的虚拟机
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}.start();

		// This runs right after the thread starts, so finish and the relaunch steps run at the
		// same time.
		getUnityActivity().finish();
	}

	/**
	 * Passes the call to GameActivity.exit, while exitApplication below uses forceExit.
	 */
	public void quitApplication(){
		GameActivity _game = (GameActivity) getUnityActivity();
		_game.exit();
	}

	public void exitApplication(){
		GameActivity _game = (GameActivity) getUnityActivity();
		_game.forceExit();
	}
	public void sendNotify(String message){
		GameActivity _game = (GameActivity) getUnityActivity();
		_game.sendNotify(message);
	}
	public boolean isNotifyOpen(){
		GameActivity _game = (GameActivity) getUnityActivity();
		return _game.isNotifyOpen();
	}
	public void OpenNotify(){
		GameActivity _game = (GameActivity) getUnityActivity();
		_game.OpenNotify();
	}
	public boolean PerMissionGranted(String permission){
		GameActivity _game = (GameActivity) getUnityActivity();
		return _game.PerMissionGranted(permission);
	}

	public boolean checkAndRequestCameraPermission(){
		GameActivity _game = (GameActivity) getUnityActivity();
		return _game.checkAndRequestCameraPermission();
	}
	public boolean checkAndRequestPermissions(){
		GameActivity _game = (GameActivity) getUnityActivity();
		return _game.checkAndRequestPermissions();
	}
	public void scanFile(String path){
		GameActivity _activity = (GameActivity) getUnityActivity();
		_activity.scanFile(path);
	}

	public void startBrowser(){
		GameActivity _activity = (GameActivity) getUnityActivity();
		_activity.startBrowser();
	}
	public String GetBackUrl(){
		GameActivity _activity = (GameActivity) getUnityActivity();
		return _activity.GetBackUrl();
	}
	public void GoBackByUrl(){
		GameActivity _activity = (GameActivity) getUnityActivity();
		_activity.GoBackByUrl();
	}


	/**
	 * Uses the standard Vibrator call: pattern holds off/on durations in milliseconds, and repeat
	 * is the index to loop from, or -1 to play once.
	 */
	public void StartVibrator(long []pattern,int repeat){
		Vibrator vibrator = (Vibrator) getUnityActivity().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(pattern,repeat);
	}

	/**
	 * Returns a JSON object with brand, model, Android release and the fixed os value "android".
	 */
	public String getDeviceInfo(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("brand",Build.BRAND);
			jsonObject.put("model",Build.MODEL);
			jsonObject.put("version",Build.VERSION.RELEASE);

			jsonObject.put("os","android");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  jsonObject.toString();
	}

	/**
	 * Each of the three ids becomes "" when null, so all three keys are present unless an
	 * exception is thrown before they are added, in which case "{}" is returned.
	 */
	public String getDeviceOneUdidInfo(){
		JSONObject jsonObject = new JSONObject();

		try {
			String deviceDXUdid=U8SDK.getInstance().getDeviceOneUdidInfo().getDeviceDXUdid();
			String deviceTDUdid=U8SDK.getInstance().getDeviceOneUdidInfo().getDeviceTDUdid();
			String deviceAndroidUdid=U8SDK.getInstance().getDeviceOneUdidInfo().getDeviceAndroidUdid();
			if(deviceDXUdid== null){
				deviceDXUdid="";
			}
			if(deviceTDUdid== null){
				deviceTDUdid="";
			}
			if(deviceAndroidUdid== null){
				deviceAndroidUdid="";
			}
			jsonObject.put("deviceDXUdid",deviceDXUdid);
			jsonObject.put("deviceTDUdid",deviceTDUdid);
			jsonObject.put("deviceAndroidUdid",deviceAndroidUdid);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return  jsonObject.toString();
	}

	/**
	 * The argument is read as a plain integer string, not as JSON. Input that is not a number
	 * falls back to mode 1. Example: "2" gives 2 and "start" gives 1.
	 */
	public void screenRecordOperate(String json){
		GameActivity _activity = (GameActivity) getUnityActivity();
		int reocrdModel;
		try {
			reocrdModel= Integer.parseInt(json);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			reocrdModel=1;
		}
		_activity.screenRecordOperate(reocrdModel);
	}

	/**
	 * This is the SharedPreferences key under which getDeviceId caches its result.
	 */
	private static String PREF_KEY_DEVICE_ID = "PREF_KEY_DEVICE_ID";

	public boolean IsCanRecordVideo(){
		// API 21 and below return false without asking the SDK.
		if(android.os.Build.VERSION.SDK_INT<=21){return false;}
		return U8SDK.getInstance().getCheckSupScreenReocrd();
	}
	public boolean IsCanDouYinShare(){
		return U8SDK.getInstance().getCheckSupDouYinShare();
	}

	public void initAdSDK(String json){
	}

	/**
	 * Returns "Unknown" unless the current SDK channel equals the channel_bytedance metadata.
	 * Otherwise it puts six SDK parameters into JSON indented by 4 spaces. result is set only
	 * after every read and put succeeds, so any exception leaves "Unknown".
	 */
	public String getSDKStatusInfo(){
		JSONObject jsonObject = new JSONObject();
		int channel = U8SDK.getInstance().getCurrChannel();
		int byteChannel = getByteDanceChannel();
		String result = "Unknown";
		if (channel != byteChannel){
			//当前渠道没有字节的SDK
			return result;
		}
		{
			try {

				String adAppId   = U8SDK.getInstance().getSDKParams().getString("TT_CSJ_APP_ID");
				String adAppName = U8SDK.getInstance().getSDKParams().getString("TT_CSJ_APP_NAME");
				String adCodeId =  U8SDK.getInstance().getSDKParams().getString("TT_SDZH_APP_AD_POS_ID");  //广告位id

				int applogAppId = U8SDK.getInstance().getSDKParams().getInt("TT_SDZH_APP_ID");
				String applogAppName = U8SDK.getInstance().getSDKParams().getString("TT_SDZH_APP_NAME");
				String applogChanne = U8SDK.getInstance().getSDKParams().getString("TT_APP_CHANNEL");  //渠道名称
				{
					jsonObject.put("adAppId", adAppId);
					jsonObject.put("adAppName", adAppName);
					jsonObject.put("adCodeId", adCodeId);
				}
				{
					jsonObject.put("applogAppId", applogAppId);
					jsonObject.put("applogAppName", applogAppName);
					jsonObject.put("applogChannel", applogChanne);
				}

				result = jsonObject.toString(4);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Requests a rewarded video through U8Platform and passes each listener event to Unity.
	 * adCodeID and userID are final so the anonymous listener can capture them.
	 */
	public void loadAd(final String adCodeID, final String userID, String rewardName, int rewardAmount, String adchname) {

		Log.d("U8SDK", "adCodeID = :"+adCodeID);

		RewardVideoAdInfo rewardInfo = new RewardVideoAdInfo();
		rewardInfo.setRewardVideoAdID(adCodeID);
		rewardInfo.setRewardVideoName(rewardName);
		rewardInfo.setRewardVideoAccount(rewardAmount);
		rewardInfo.setOrientation(1);
		rewardInfo.setUserId(userID);
		rewardInfo.setMediaExtra("视频额外参数");
		rewardInfo.setExtra(adchname);

		GameActivity _game = (GameActivity) getUnityActivity();
		// Success, complete, close and skip messages carry adCodeID so Unity can tell which ad
		// placement fired. The failure message carries the numeric error code as a string instead.
		U8Platform.getInstance().gameRewardVideoAd(_game,rewardInfo,new RewardVideoAdListener() {
					@Override
					public void onRequestADSuccess() {
						UnityPlayer.UnitySendMessage("PlatformHelper", "OnAdVideoPullSucceed", adCodeID);
					}

					@Override
					public void onRequestADFail(int code) {
						//错误
						UnityPlayer.UnitySendMessage("PlatformHelper", "OnLoadAdVideoFail", Integer.toString(code));
					}

					@Override
					public void onRewardVideoAdComplete() {
						//广告播放完成
						UnityPlayer.UnitySendMessage("PlatformHelper", "OnAdVideoComplete", adCodeID);
					}

					@Override
					public void onRewardVideoAdClose() {
						//广告关闭
						UnityPlayer.UnitySendMessage("PlatformHelper", "OnAdVideoClose", adCodeID);
					}

					@Override
					public void onRewardVideoAdSkipped(){
						//广告跳过
						UnityPlayer.UnitySendMessage("PlatformHelper", "OnRewardVideoAdSkipped", adCodeID);
						
					}

					// A user cancel sends nothing to Unity, so the game gets no close or skip
					// message for it.
					@Override
					public void onRewardVideoAdCancel() {
						// 用户取消观看视频，不处理
					}
				});
	}

	/**
	 * Submits fixed extra data with data type 3. Only the role create time changes: it is the
	 * current time in whole seconds, so 5500 ms becomes 5.
	 */
	public void submitExtraData(String json ){
		UserExtraData extraData=new UserExtraData();
		extraData.setDataType(3);
		extraData.setServerID(0);
		extraData.setServerName("0");
		extraData.setRoleID("1");
		extraData.setRoleName("ydsm");
		extraData.setMoneyNum(0);
		extraData.setRoleCreateTime(System.currentTimeMillis()/1000);
		Log.d("U8SDK", "submitExtraData extraData:"+extraData.getDataType());
		U8Platform.getInstance().submitExtraData(extraData);
	}

	/**
	 * The buy number is fixed at 1. When no extension is given it defaults to the current time in
	 * milliseconds. productId is required, and without it the exception skips pay. Any JSON type
	 * error also aborts before pay, and all other fields are optional.
	 */
	public void buyItem(String param) {
		try{
			JSONObject jsonObj = new JSONObject(param);

			PayParams payParams = new PayParams();
			payParams.setBuyNum(1);
			if (jsonObj.has("coinNum")) {
				payParams.setCoinNum(jsonObj.getInt("coinNum"));
			}
			if (jsonObj.has("extension")) {
				payParams.setExtension(jsonObj.getString("extension"));
			}
			else{
				payParams.setExtension(""+System.currentTimeMillis());
			}

			if (jsonObj.has("productId")) {
				payParams.setProductId(jsonObj.getString("productId"));
			}
			else{
				throw new Exception("ProductId is null");
			}
			if (jsonObj.has("productName")) {
				payParams.setProductName(jsonObj.getString("productName"));
			}
			if (jsonObj.has("productDesc")) {
				payParams.setProductDesc(jsonObj.getString("productDesc"));
			}
			if (jsonObj.has("price")) {
				payParams.setPrice(jsonObj.getInt("price"));
			}

			if (jsonObj.has("roleId")) {
				payParams.setRoleId(jsonObj.getString("roleId"));
			}
			if (jsonObj.has("roleLevel")) {
				payParams.setRoleLevel(jsonObj.getInt("roleLevel"));
			}
			if (jsonObj.has("roleName")) {
				payParams.setRoleName(jsonObj.getString("roleName"));
			}
			if (jsonObj.has("serverId")) {
				payParams.setServerId(jsonObj.getString("serverId"));
			}
			if (jsonObj.has("serverName")) {
				payParams.setServerName(jsonObj.getString("serverName"));
			}
			if (jsonObj.has("vip")) {
				payParams.setVip(jsonObj.getString("vip"));
			}
			if (jsonObj.has("payNotifyUrl")) {
				payParams.setPayNotifyUrl(jsonObj.getString("payNotifyUrl"));
			}

			U8Platform.getInstance().pay(getUnityActivity(), payParams);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Each account flow below passes this instance as its listener, and results arrive through the
	 * matching on* callbacks.
	 */
	public void djAccountLogin() {
        U8Platform.getInstance().djAccountLogin(this);
	}

	public void bindVistorAccount(){
		U8Platform.getInstance().djChannelAccountBind(this);
	}

	public void switchAccount(){
		U8Platform.getInstance().djChannelAccountSwitch(this);
	}

	public void djChannelAccount(String accessToken) {
        U8Platform.getInstance().djChannelAccount(accessToken,this);
    }

	public void realNameVerify(){
		U8Platform.getInstance().realNameVerify(this);
	}

	// 获取UnityActivity
	public Activity getUnityActivity() {
		// The activity is taken from UnityPlayer.currentActivity and held weakly; it is taken again
		// whenever Unity's current activity is another one (recreated, or the held one collected).
		if (null == _unityActivity || _unityActivity.get() != UnityPlayer.currentActivity) {
			_unityActivity = new WeakReference<Activity>(UnityPlayer.currentActivity);
		}

		return _unityActivity.get();
	}

	private UserExtraData parseGameData(JSONObject jsonObj) {
		return null;
	}

	@Override
	public void onDJChannelLoginSuccess(String data) {
		UnityPlayer.UnitySendMessage ("PlatformHelper", "OnDJChannelLoginSuccess",data );
	}

	@Override
	public void onDJRealNameVerifySuccess(int verifyResult) {
		// The int result is turned into a string because UnitySendMessage carries only a string
		// argument.
		UnityPlayer.UnitySendMessage ("PlatformHelper", "OnDJRealNameVerifySuccess",String.valueOf(verifyResult) );
	}

	@Override
	public void onAccountLoginSuccess(String data) {
		UnityPlayer.UnitySendMessage ("PlatformHelper", "OnAccountLoginSuccess",data );
	}

	@Override
	public void onAccountLoginFail(String msg) {
		UnityPlayer.UnitySendMessage ("PlatformHelper", "OnAccountLoginFail",msg );
	}

	@Override
	public void onAccountBindSuccess(String data) {
		// Bind and switch messages use lowercase method names, unlike the login ones, and the
		// Unity receiver has to match each name exactly.
		UnityPlayer.UnitySendMessage ("PlatformHelper", "onAccountBindSuccess",data );
	}

	@Override
	public void onAccountBindFail(String msg) {

	}


	@Override
	public void onAccountSwitchSuccess(String data) {
		UnityPlayer.UnitySendMessage ("PlatformHelper", "onAccountSwitchSuccess",data );
	}

	@Override
	public void onAccountSwitchFail(String msg) {

	}


	/**
	 * Holds the single instance that getInstance creates.
	 */
	private static PlatformHelper _instance = null;
	/**
	 * A weak reference, so the helper does not keep a destroyed activity alive. getUnityActivity
	 * refreshes it whenever Unity's current activity changes.
	 */
	private WeakReference<Activity> _unityActivity;

}
