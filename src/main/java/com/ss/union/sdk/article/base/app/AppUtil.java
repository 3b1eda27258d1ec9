/*
 * Static helpers shared across the SDK: they turn network exceptions into numeric error codes and
 * those codes into string resource ids, open URLs through UrlOpener with a plain view intent as
 * fallback, build dialogs themed for API 11 and up, and read package, version and debug facts.
 * Most lookups catch their exceptions and return a sentinel such as -1, false or an empty string
 * instead of throwing. The package helpers at the end read the context from ApplicationContext,
 * while the others take the caller's Context.
 */
package com.ss.union.sdk.article.base.app;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ss.union.gamecommon.net.RequestParam;
import com.ss.union.gamecommon.util.NetworkUtils;
import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.gamecommon.util.StringUtils;
import com.ss.union.gamecommon.util.LogUtils;
import com.ss.union.sdk.article.base.web.UrlOpener;
import com.ss.union.sdk.base.ApplicationContext;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public class AppUtil {

  private static Context appContext = null;
  private static boolean debugFlag = false;

  private static String cachedValue = null;

  public static void setAppContext(Context applicationContext) {
    appContext = applicationContext;
  }

  /**
   * Branch order matters: SSLPeerUnverifiedException and SocketException both extend IOException,
   * so they must be tested before the IOException case or they would collapse into 15; anything
   * that is not an IOException stays 18.
   */
  public static int toErrorCode(Context context, Throwable e) {
    int errorCode = 18;
    if (e instanceof SocketTimeoutException) {
      errorCode = 14;
    } else if (e instanceof SocketException) {
      errorCode = 15;
      LogUtils.debug("AppUtil", "api socket exception: " + e);
    } else if (e instanceof SSLPeerUnverifiedException) {
      errorCode = 21;
      LogUtils.debug("AppUtil", "api ssl exception: " + e);
    } else if (e instanceof IOException) {
      errorCode = 15;
      LogUtils.debug("AppUtil", "api io exception: " + e);
    } else {
      LogUtils.error("AppUtil", "api exception: " + e);
    }
    // Timeouts and network errors become -12 when the device has no network: a
    // SocketTimeoutException gives 14, and with the network down and a non-null context it turns
    // into -12, while a null context skips the check and keeps 14.
    if (context != null && (errorCode == 15 || errorCode == 14)) {
      if (!NetworkUtils.isNetworkAvailable(context)) {
        errorCode = -12;
      }
    }
    return errorCode;
  }

  /**
   * Resolves the string resource id by name at runtime through ResourceManager; codes 18 and 21
   * from toErrorCode, and any other unlisted code, fall to the unknown-error string, and
   * toErrorCode itself never yields 13, 16, 17 or 19.
   */
  public static int getErrorStringId(int errorCode) {
    int messageId;
    switch (errorCode) {
      case -12:
        messageId = ResourceManager.getInstance().getResourceId("string", "game_sdk_network_error_tips");
        break;
      case 13:
        messageId = ResourceManager.getInstance().getResourceId("string", "ss_error_connect_timeout");
        break;
      case 14:
        messageId = ResourceManager.getInstance().getResourceId("string", "ss_error_network_timeout");
        break;
      case 15:
        messageId = ResourceManager.getInstance().getResourceId("string", "ss_error_network_error");
        break;
      case 16:
        messageId = ResourceManager.getInstance().getResourceId("string", "ss_error_server_error");
        break;
      case 17:
        messageId = ResourceManager.getInstance().getResourceId("string", "ss_error_api_error");
        break;
      case 19:
        messageId = ResourceManager.getInstance().getResourceId("string", "ss_error_service_unavailable");
        break;
      default:
        messageId = ResourceManager.getInstance().getResourceId("string", "ss_error_unknown");
        break;
    }
    return messageId;
  }

  /**
   * Any failure of the lookup, including the not-found exception for an absent package or a null
   * context, is logged and reported as false.
   */
  public static boolean isWeixinInstalled(Context context) {
    boolean ret = false;

    try {
      PackageInfo pi = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
      if (null != pi) {
        ret = true;
      }
    } catch (Exception ex) {
      LogUtils.warn("AppUtil", "check weixin install exceptin: " + ex);
    }

    return ret;
  }

  /**
   * The shorter overloads fill defaults down the chain: no category, no tracks, needLayout true,
   * needFinishAnimation true and productAds false.
   */
  public static long openUrl(String url, String onlyOnceId, Context context, boolean noAd) {
    return openUrl(url, onlyOnceId, context, noAd, null, null);
  }

  public static long openUrl(String url, String onlyOnceId, Context context,
                             boolean noAd, String categoryName,
                             List<RequestParam> tracks) {
    return openUrl(url, onlyOnceId, context, noAd, categoryName, tracks, true);
  }

  public static long openUrl(String url, String onlyOnceId, Context context,
                             boolean noAd, String categoryName,
                             List<RequestParam> tracks, boolean needLayout) {
    return openUrl(url, onlyOnceId, context, noAd, categoryName, tracks,
        needLayout, true, false);
  }

  public static long openUrl(String url, String onlyOnceId, Context context,
                             boolean noAd, String categoryName,
                             List<RequestParam> tracks, boolean needLayout,
                             boolean needFinishAnimation, boolean productAds) {
    // An empty URL or a null context returns -1 without trying anything.
    if (StringUtils.isEmpty(url) || context == null) return -1;

    long result = -1;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      result =
          UrlOpener.open(url, onlyOnceId, noAd, context, categoryName, tracks, needLayout);
      // A non-negative result means UrlOpener handled the URL and it is returned as is; a negative
      // one falls through to the generic intent.
      if (result >= 0) {
        return result;
      }
    }

    // The fallback hands the URI to any activity that can view it; errors from parsing or starting
    // the activity are ignored, and -1 is returned in both cases.
    try {
      Uri uri = Uri.parse(url);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);

      context.startActivity(intent);
    } catch (Exception e) {
    }

    return -1;
  }

  public static boolean isHttpUrl(String url) {
    return !StringUtils.isEmpty(url) &&
        (url.startsWith("http://") || url.startsWith("https://"));
  }

  /**
   * The night-mode flag picks the Holo dark or light theme only on API 11 and up; older platforms
   * get the default builder and the flag has no effect.
   */
  public static AlertDialog.Builder createAlertDialogBuilder(Context context, boolean inNightMode) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      return new CompatAlertDialogBuilder(context, inNightMode);
    } else {
      return new AlertDialog.Builder(context);
    }
  }

  public static ProgressDialog createProgressDialog(Context context, boolean inNightMode) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      return ProgressDialogFactory.createProgressDialog(context, inNightMode);
    } else {
      return new ProgressDialog(context);
    }
  }

  /**
   * Returns -1 for a null context, an empty package name or a package that is not installed.
   */
  public static int getVersionCode(Context context, String packagename) {
    int code = -1;

    if (context != null && !TextUtils.isEmpty(packagename)) {
      try {
        code = context.getPackageManager().getPackageInfo(packagename, 0).versionCode;
      } catch (PackageManager.NameNotFoundException e) {
      }
    }

    return code;
  }

  /**
   * Any exception, such as one from a null context, yields false.
   */
  public static boolean isDebuggable(Context context) {
    boolean debuggable = false;

    try {
      if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
        debuggable = true;
      }
    } catch (Exception e) {
    }

    return debuggable;
  }

  public static int dpToPx(Context context, float dp) {
    // Adding 0.5 before the cast rounds to the nearest pixel for positive values: at density 2.0,
    // 10.3 dp gives 20.6 + 0.5 = 21.1, truncated to 21.
    float px = context.getResources().getDisplayMetrics().density * dp + 0.5F;
    return (int) px;
  }

  /**
   * Only constructed on the API 11+ branch of createAlertDialogBuilder, which is what lets it pass
   * a Holo theme to the superclass constructor.
   */
  static class CompatAlertDialogBuilder extends AlertDialog.Builder {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CompatAlertDialogBuilder(Context context, boolean darkTheme) {
      super(context, darkTheme ? AlertDialog.THEME_HOLO_DARK :
          AlertDialog.THEME_HOLO_LIGHT);
    }
  }

  static class ProgressDialogFactory {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ProgressDialog createProgressDialog(Context context, boolean darkTheme) {
      return new ProgressDialog(context, darkTheme ? ProgressDialog.THEME_HOLO_DARK :
          ProgressDialog.THEME_HOLO_LIGHT);
    }
  }

  /**
   * True only when ApplicationContext holds a context whose package name equals the fixed demo
   * package name; any error yields false.
   */
  public static boolean isDemoApp() {
    boolean isDemo = false;
    if (ApplicationContext.getContext() != null) {
      try {
        String packageName = ApplicationContext.getContext().getPackageName();
        if ("com.ss.union.GameSdkDemo".equals(packageName)) isDemo = true;
      } catch (Throwable e) {
      }
    }
    return isDemo;
  }

  /**
   * An empty string when ApplicationContext holds no context yet, which the version helpers below
   * treat as unknown.
   */
  public static String getPackageName() {
    if (ApplicationContext.getContext() != null) {
      return ApplicationContext.getContext().getPackageName();
    } else {
      return "";
    }
  }

  /**
   * The int versionCode is widened to long; the result is -1 when the package name is empty or the
   * lookup throws.
   */
  public static long getVersionCodeLong() {
    String packageName = getPackageName();
    long versionCode = -1;
    if (!TextUtils.isEmpty(packageName)) {
      try {
        versionCode = ApplicationContext.getContext().getPackageManager()
            .getPackageInfo(packageName, 0).versionCode;
      } catch (Throwable e) {
      }
    }
    return versionCode;
  }

  /**
   * Stays an empty string when the package name is empty or the lookup throws.
   */
  public static String getVersionName() {
    String packageName = getPackageName();
    String versionName = "";
    if (!TextUtils.isEmpty(packageName)) {
      try {
        versionName = ApplicationContext.getContext().getPackageManager()
            .getPackageInfo(packageName, 0).versionName;
      } catch (Throwable e) {
      }
    }
    return versionName;
  }
}
