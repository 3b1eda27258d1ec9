/*
 * Bridges the Unity game and the U8 platform SDK: public methods take plain arguments or JSON
 * strings, call the SDK or Android APIs, and report outcomes by sending messages to the Unity
 * object PlatformHelper. onCreate first boots any newer code patch, then lets the superclass start
 * the Unity player, registers the SDK listeners and creates the notification map. Each lifecycle
 * callback hands the event to U8SDK before the superclass. Permission requests from three methods
 * are answered in onRequestPermissionsResult, which tells them apart by request code, and back_url
 * is refreshed from the activity's intent on every resume.
 */
package com.pelvovex.gamelibrary;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.pelvovex.gamecenter.util.UnityCppBootUtils;
import com.pelvovex.gamelibrary.model.NotifyObject;
import com.pelvovex.gamelibrary.utils.NotificationUtil;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.ShareParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.ad.FcmListener;
import com.u8.sdk.ad.InterstitialVideoAdListener;
import com.u8.sdk.ad.ScreenRecordListener;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends UnityPlayerActivity {

    private static final String TAG = "GameActivity";
    /**
     * Static, so ids keep rising across activity instances in the same process; each scheduled
     * notification gets the next one.
     */
    private static int notifyId;
    /**
     * Set by ParseBackUrl on each resume and read by GetBackUrl and GoBackByUrl; being static, it
     * is shared by all instances.
     */
    private static String back_url="";

    /**
     * Maps a notification type to the last one scheduled for it, so at most one is pending per
     * type; it stays null until the end of onCreate, so sendNotify must not run before that.
     */
    private Map<Integer, NotifyObject> notifyObjectMaps = null;

    /**
     * Returns false at the first result that is not granted; an empty array yields true.
     */
    private boolean isAllPermissionsGranted(int[] grantResults){
        for(int result :grantResults){
            if(result !=PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    public String GetBackUrl(){
        return back_url;
    }

    /**
     * Does nothing while back_url is null or empty; otherwise asks the system to open it with a
     * browsable VIEW intent.
     */
    public void GoBackByUrl(){
        if(back_url == null || back_url.isEmpty()){
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(back_url);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * True only on Android 6.0 and later when the permission is denied and no rationale should be
     * shown. Android reports that both after the user chose not to be asked again and before the
     * permission was ever requested. Below 6.0 the answer is always false.
     */
    public boolean IsJuJuePermission(String permissionName) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int check = ContextCompat.checkSelfPermission(this, permissionName);
            if (check == PackageManager.PERMISSION_DENIED) {
                if (!shouldShowRequestPermissionRationale(permissionName)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public void OpenNotify(){
        Intent intent = new Intent();
        // The settings screen depends on the API level. On 8.0 and later the package goes in
        // EXTRA_APP_PACKAGE; on 5.0 to 7.x it goes in the app_package and app_uid extras; older
        // versions fall back to the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android 8.0
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, super.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //Android 5.0
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", super.getPackageName());
            intent.putExtra("app_uid", super.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", super.getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);    }

    public void ParseBackUrl() throws UnsupportedEncodingException {
            // Cleared first so that a URL from an earlier intent does not survive when the current
            // one carries none.
            back_url ="";
        Intent intent = getIntent();
        if (intent==null){
            return;
        }
        // Only VIEW intents, such as a link that opened the app, are searched for a backurl query
        // parameter. getQueryParameter returns it already decoded, so a%20b arrives as "a b".
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            String back =uri.getQueryParameter("backurl");
            if(back == null || back.isEmpty()){
                return;
            }
            Log.e(TAG, "initIntentData: "+back);
            String real = back; // getQueryParameter has decoded it already
            Log.e(TAG, "initIntentData: "+real);
            back_url = real;
        }
    }

    /**
     * On Android 6.0 and later, a missing permission triggers a request with code 123 and false is
     * returned at once. The user's answer reaches Unity later through onRequestPermissionsResult.
     */
    public boolean PerMissionGranted(String permission) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, 123);
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Every key is optional, so an empty object {} shares with default parameters. Malformed JSON
     * or a wrong value type only prints the exception, and nothing is shared.
     */
    public void Share(String args){
        try {
            JSONObject jsonObject = new JSONObject(args);

            ShareParams params = new ShareParams();
            if (jsonObject.has("shareMode")) {
                int shareMode =jsonObject.getInt("shareMode");
                params.setShareMode(shareMode);
            }
            if (jsonObject.has("shareType")) {
                int shareType =jsonObject.getInt("shareType");
                // Only share type 2 also passes this activity's class name through
                // setBackClassName; other types leave it unset.
                if (shareType == 2) {
                    params.setBackClassName(super.getComponentName().getClassName());
                }
                params.setShareType(shareType);
            }

            if(jsonObject.has("filePath")) {
                String filePath = jsonObject.getString("filePath");
                params.setFilePath(filePath);
            }

            if(jsonObject.has("content")){
                String content = jsonObject.getString("content");
                params.setContent(content);
            }
            if (jsonObject.has("title")){
                String title=jsonObject.getString("title");
                params.setTitle(title);
            }
            if (jsonObject.has("url")){
                String url=jsonObject.getString("url");
                params.setUrl(url);
            }

            U8Platform.getInstance().share(params);
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests an interstitial video ad and forwards each listener callback to Unity as a method
     * named ChaPing_ plus the callback's name.
     */
    public void playChaPing(){
        U8Platform.getInstance().gameInterstitialVideoAd(this, new InterstitialVideoAdListener() {
            @Override
            public void onRequestADSuccess() {
                UnityPlayer.UnitySendMessage("PlatformHelper", "ChaPing_onRequestADSuccess", "");
            }

            @Override
            public void onRequestADFail(int errorCode, String msg) {

                // The failure is sent as JSON, so code 3 with msg timeout gives
                // {"code":3,"msg":"timeout"}; if building it fails, an empty string is sent.
                JSONObject jsonObject;
                String jsonString = "";
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("code", errorCode);
                    jsonObject.put("msg", msg);
                    jsonString = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnityPlayer.UnitySendMessage("PlatformHelper", "ChaPing_onRequestADFail", jsonString);
            }

            @Override
            public void onInterstitialVideoAdShow() {
                UnityPlayer.UnitySendMessage("PlatformHelper", "ChaPing_onInterstitialVideoAdShow", "");
            }

            @Override
            public void onInterstitialVideoAdClose() {
                UnityPlayer.UnitySendMessage("PlatformHelper", "ChaPing_onInterstitialVideoAdClose", "");
            }

            @Override
            public void onInterstitialVideoAdCancel() {
                UnityPlayer.UnitySendMessage("PlatformHelper", "ChaPing_onInterstitialVideoAdCancel", "");
            }

            @Override
            public void onInterstitialVideoAdSkipped() {
                UnityPlayer.UnitySendMessage("PlatformHelper", "ChaPing_onInterstitialVideoAdSkipped", "");
            }

            @Override
            public void onInterstitialVideoAdComplete() {
                UnityPlayer.UnitySendMessage("PlatformHelper", "ChaPing_onInterstitialVideoAdComplete", "");
            }
        });
    }

    /**
     * Schedules a local notification from JSON with the keys type, sub_title, title, content and
     * interval. The interval in milliseconds is added to the current time, so 60000 fires about a
     * minute from now. A missing key throws before notifyId is incremented, so no id is used and
     * nothing is scheduled.
     */
    public void sendNotify(String args){
        try {
            JSONObject jsonObject = new JSONObject(args);
            long nowTime = System.currentTimeMillis();

            NotifyObject notifyObject =new NotifyObject();
            notifyObject.type= jsonObject.getInt("type");
            notifyObject.subText = jsonObject.getString("sub_title");
            notifyObject.title = jsonObject.getString("title");
            notifyObject.content = jsonObject.getString("content");
            long delayTime = jsonObject.getLong("interval");
            notifyObject.firstTime = nowTime+delayTime;
            notifyObject.activityClass = this.getClass();
            notifyObject.icon = R.drawable.push_icon;
            notifyId ++;
            notifyObject.notifyId =  notifyId;
            // A new request for a type that already has one cancels the old notification first;
            // after two calls with type 1, only the second id is scheduled.
            if(notifyObjectMaps.containsKey(notifyObject.type)){
                NotifyObject old = notifyObjectMaps.get(notifyObject.type);
                if(old != null){
                    NotificationUtil.cancelNotify(this,old.notifyId);
                }
                notifyObjectMaps.remove(notifyObject.type);
            }
            NotificationUtil.notifyByAlarm(this,notifyObject);
            // Stored only after scheduling, so the map holds what is pending for each type.
            notifyObjectMaps.put(notifyObject.type,notifyObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isNotifyOpen(){
        boolean areEnabled = NotificationManagerCompat.from(this.getApplicationContext()).areNotificationsEnabled();
        if (areEnabled) {
            return true;
        }
        return false;
    }

    /**
     * Requests the camera permission with code 100002 when it is missing and returns false. True
     * means it was already granted, or the device is below Android 6.0, where no request is made.
     */
    public boolean checkAndRequestCameraPermission() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            int granted = PackageManager.PERMISSION_GRANTED;

            List<String> permissionNeeded = new ArrayList<String>();
            final String CAMERA = Manifest.permission.CAMERA;

            if (ContextCompat.checkSelfPermission(this, CAMERA) != granted) {
                permissionNeeded.add(CAMERA);
            }

            if (permissionNeeded.size() > 0) {
                String[] permissionArrays = new String[permissionNeeded.size()];
                permissionNeeded.toArray(permissionArrays);

                int PERMISSION_REQUESTCODE_CAMERA = 100002;
                ActivityCompat.requestPermissions(this, permissionArrays, PERMISSION_REQUESTCODE_CAMERA);

                // 返回false
                return false;
            } else  {
                // 返回true
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Checks five phone, storage and location permissions and requests only the missing ones, in
     * one request with code 100001. True is returned only when none are missing, or below Android
     * 6.0.
     */
    public boolean checkAndRequestPermissions() {

        if (android.os.Build.VERSION.SDK_INT >= 23) {
            int granted = PackageManager.PERMISSION_GRANTED;

            List<String> permissionNeeded = new ArrayList<String>();
            final String PHONE = Manifest.permission.READ_PHONE_STATE;
            final String STORE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            final String STORE_READ = Manifest.permission.READ_EXTERNAL_STORAGE;
            final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
            final String LOCATION_COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

            if (ContextCompat.checkSelfPermission(this, PHONE) != granted) {
                permissionNeeded.add(PHONE);
            }

            if (ContextCompat.checkSelfPermission(this, STORE) != granted) {
                permissionNeeded.add(STORE);
            }

            if (ContextCompat.checkSelfPermission(this, LOCATION) != granted) {
                permissionNeeded.add(LOCATION);
            }

            if (ContextCompat.checkSelfPermission(this, STORE_READ) != granted) {
                permissionNeeded.add(STORE_READ);
            }

            if (ContextCompat.checkSelfPermission(this, LOCATION_COARSE) != granted) {
                permissionNeeded.add(LOCATION_COARSE);
            }

            if (permissionNeeded.size() > 0) {
                String[] permissionArrays = new String[permissionNeeded.size()];
                permissionNeeded.toArray(permissionArrays);

                // The codes 100001 and 100002 are repeated as locals in onRequestPermissionsResult
                // and must match there.
                int PERMISSION_REQUESTCODE_STORE_AND_READ_PHONE_INFO = 100001;
                ActivityCompat.requestPermissions(this, permissionArrays, PERMISSION_REQUESTCODE_STORE_AND_READ_PHONE_INFO);

                // 返回false
                return false;
            } else  {
                // 返回true
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * The SDK handles exit first; only when it calls onGameExit does the game show its own
     * confirmation dialog.
     */
    public void exit() {
        U8Platform.getInstance().exitSDK(new U8ExitListener() {

            @Override
            public void onGameExit() {

                AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
                builder.setTitle("退出确认");
                builder.setMessage("现在还早，要不要再玩一会？");
                builder.setCancelable(true);
                // The positive button has an empty handler, so choosing it just closes the dialog
                // and play continues.
                builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes the activity, then ends the whole process with System.exit.
                        finish();
                        System.exit(0);
                    }
                });
                builder.show();
            }
        });
    }

    public void forceExit() {
        finish();
        System.exit(0);
    }

    public void screenRecordOperate(int screenRecordOp) {
        U8Platform.getInstance().screenRecordOperate(this, screenRecordOp, new ScreenRecordListener() {
            @Override
            public void onScreenRecordSuccess(String msg) {
                // Success and failure both call OnScreenRecordResult, so Unity can tell them apart
                // only by the message text.
                UnityPlayer.UnitySendMessage("PlatformHelper", "OnScreenRecordResult", msg);
            }

            @Override
            public void onScreenRecordFail(String msg) {
                UnityPlayer.UnitySendMessage("PlatformHelper", "OnScreenRecordResult", msg);
            }
        });
    }

    public void startBrowser(){
       U8Platform.getInstance().startBrowser(this);
    }

    /**
     * Manual notify Album.
     * @param filePath path
     */
    public void scanFile(String filePath) {
        // Asks the media scanner to index this single file so gallery apps can list it; the
        // completion callback does nothing.
        MediaScannerConnection.scanFile(this, new String[] { filePath }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * Forwards the result to the SDK first, then reports to Unity. Codes 100001 and 123 go to
     * onRequestPermissionsResult and 100002 goes to onRequestCameraPermissionResult, each with "1"
     * when every permission was granted and "0" otherwise. Any other code sends "0" to
     * onRequestPermissionsResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);

        // 申请权限返回
        int PERMISSION_REQUESTCODE_STORE_AND_READ_PHONE_INFO = 100001;
        int PERMISSION_REQUESTCODE_CAMERA = 100002;

        if(requestCode == PERMISSION_REQUESTCODE_STORE_AND_READ_PHONE_INFO || requestCode == 123) { // 123: PerMissionGranted
            UnityPlayer.UnitySendMessage("PlatformHelper", "onRequestPermissionsResult", isAllPermissionsGranted(grantResults) ? "1" : "0");
        } else if (requestCode == PERMISSION_REQUESTCODE_CAMERA) {
            UnityPlayer.UnitySendMessage("PlatformHelper", "onRequestCameraPermissionResult", isAllPermissionsGranted(grantResults) ? "1" : "0");
        } else {
            UnityPlayer.UnitySendMessage("PlatformHelper", "onRequestPermissionsResult", "0");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, so that a newer patch is booted and its libraries are
        // loaded before the superclass creates the Unity player.
        UnityCppBootUtils.boot(getApplicationContext());

        super.onCreate(savedInstanceState);

        U8Platform.getInstance().init(this, new U8InitListener() {

            @Override
            public void onInitResult(int result, String msg) {

            }

            @Override
            public void onLoginResult(int status, UToken token) {
                // Only status 5 is forwarded, as a login failure; other statuses are ignored here.
                if (status == 5) {
                    UnityPlayer.UnitySendMessage("PlatformHelper", "OnAccountLoginFail", "登录失败");
                }
            }

            @Override
            public void onLogout() {
                UnityPlayer.UnitySendMessage("PlatformHelper", "OnLogout", "");
            }

            @Override
            public void onPayResult(int status, String msg) {

                // Status 10 shows a toast and passes msg to OnBuyItemSuccess. Statuses 11, 33 and
                // 34 only show their own toast, and any other status is ignored.
                switch (status) {
                    case 10:
                        Toast.makeText(GameActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                        UnityPlayer.UnitySendMessage("PlatformHelper", "OnBuyItemSuccess", msg);
                        break;
                    case 11:
                        Toast.makeText(GameActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                        break;
                    case 33:
                        Toast.makeText(GameActivity.this, "支付取消", Toast.LENGTH_LONG).show();
                        break;
                    case 34:
                        Toast.makeText(GameActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSwitchAccount(UToken token) {
                try {
                    String accID = token.getSdkUserID();
                    // The token sent to Unity joins the user id and the token with an underscore,
                    // so user 42 with token abc becomes 42_abc.
                    String accToken = token.getUserID() + "_" + token.getToken();

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("acc_id", accID);
                    jsonObject.put("acc_tk", accToken);

                    UnityPlayer.UnitySendMessage("PlatformHelper", "OnSwitchAccount", jsonObject.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onProductQueryResult(List<ProductQueryResult> result) {

            }

            @Override
            public void onShareResult(int code , String msg) {


                JSONObject jsonObject = null;
                String jsonString = "";
                try {
                    jsonObject = new JSONObject();
                    // Code 23 maps to 0 and code 24 maps to 1; any other code leaves out the code
                    // key, so Unity receives only msg.
                    switch (code) {
                        case 23:
                            jsonObject.put("code", 0);
                            break;
                        case 24:
                            jsonObject.put("code", 1);
                        break;
                    }

                    jsonObject.put("msg", msg);
                    jsonString = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                    // Sent even when building the JSON failed, in which case the payload is the
                    // empty string.
                    UnityPlayer.UnitySendMessage("PlatformHelper", "OnShareResult", jsonString);
                }
        });

        // Forwards each info string from this listener to Unity unchanged, as OnReceiveFcmInfo.
        U8Platform.getInstance().ttFcmListener(new FcmListener() {
            @Override
            public void onReceiveFcmListener(String info) {
                UnityPlayer.UnitySendMessage("PlatformHelper", "OnReceiveFcmInfo", info);
            }
        });

        // Notifications are cleared through NotificationUtil and the map starts empty, so types
        // from an earlier instance are no longer tracked for replacement.
        NotificationUtil.clearAllNotifyMsg(this);
        notifyObjectMaps = new HashMap<>();
    }

    @Override
    protected void onPause() {
        U8SDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        U8SDK.getInstance().onResume();

        // The back URL is re-read on every resume, so GetBackUrl reflects the activity's intent as
        // of the latest resume.
        try {
            ParseBackUrl();
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }

        super.onResume();
    }

    @Override
    protected void onStop() {
        U8SDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        U8SDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        U8SDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 屏幕切换时调用：全屏切竖屏、竖屏切全屏
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        U8SDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    // onRestart
    protected void onRestart(){
        U8SDK.getInstance().onRestart();
        super.onRestart();
    }

    // onNewIntent
    protected void onNewIntent(Intent intent){
        U8SDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }
}
