/*
 * Decides at startup whether a downloaded code patch is newer than the installed app and, if so,
 * loads the main and unity native libraries and passes the patch's code directory to the native
 * unityBoot. boot(Context) calls checkUpdate, which compares the first line of the patch version
 * file with the APK versionName part by part. The patch directory, the version file path and the
 * version are held in static caches that, once set, last for the life of the process.
 */
package com.pelvovex.gamecenter.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class UnityCppBootUtils {

    private static final String TAG = "UnityCppBootUtils";

    static {
        try {
            // A failure to load this library is swallowed, but an error from loading CppBoot below
            // is not caught, so class initialization fails without it.
            System.loadLibrary("atfv_wk");
        } catch (UnsatisfiedLinkError e) {
        } catch (Exception e) {
        }
        System.loadLibrary("CppBoot");
    }

    /**
     * The first Context that fills one of these caches fixes its value for every later call.
     */
    private static String _patch_dir_cache = null;
    private static String _patch_version_file_cache = null;
    private static String _patch_version_cache = null;

    private static native int unityBoot(String packageName, String pathCodeDir);

    public static native String getArchAbi();

    public static void boot(Context context) {
        if(checkUpdate(context)) {
            // The code directory is the patch directory plus the version string, so version 1.2.10
            // gives .../patch/1.2.10.
            boot(context.getPackageName(), getPatchDir(context) + File.separator + getPatchVersion(context));
        }
    }

    private static void boot(String packageName, String pathCodeDir) {
        System.loadLibrary("main"); // 加载动态库 libmain.so
        System.loadLibrary("unity");
        unityBoot(packageName, pathCodeDir);
    }

    private static boolean checkUpdate(Context context){
        String version = getPatchVersion(context);


        // Covers a missing or unreadable version file, which gives "", and an empty file, which
        // gives null from readLine.
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String apkVersion;
        try {
            apkVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            Log.d(TAG, "apkVersion:" + apkVersion);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "get apkVersion error:" + e.getMessage(), e);
            return false;
        }


        try {

            String[] verList1 = apkVersion.trim().split("\\.");
            String[] verList2 = version.trim().split("\\.");
            // Parts are compared as numbers up to the shorter length, and the first differing part
            // decides, so patch 1.2.10 beats APK 1.2.3 because 10 > 3.
            int len = verList1.length < verList2.length ? verList1.length : verList2.length;
            for(int index = 0 ; index < len; ++index) {
                if (Long.parseLong(verList2[index]) != Long.parseLong(verList1[index])) {
                    return Long.parseLong(verList2[index]) > Long.parseLong(verList1[index]);
                }
            }
            // 检查版本号长度，如果版本号相同但长度不同，长度更长的版本号更新
            return verList2.length > verList1.length;
        } catch (Throwable e) {
            // A non-numeric part such as 3-beta, or a null versionName, ends here and no patch is
            // booted.
            Log.e(TAG, "compare version error:" + e.getMessage(), e);
        }
        return false;
    }

    public static String getPatchDir(Context context) {

        if (_patch_dir_cache != null) {
            return _patch_dir_cache;
        }

        // /data/data/<packageName>/files/patch
        try {
            File filesDir = context.getFilesDir();
            if (filesDir != null) {
                // The internal files directory is preferred; the external one is tried only when
                // it is null or throws, and the fixed path is the last resort.
                _patch_dir_cache = filesDir.getPath() + File.separator + "patch";
                return _patch_dir_cache;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // /sdcard/Android/data/<packageName>/files/patch
            File extFilesDir = context.getExternalFilesDir(null);
            if (extFilesDir != null) {
                _patch_dir_cache = extFilesDir.getPath() + File.separator + "patch";
                return _patch_dir_cache;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 统一使用内置存储
        // /data/data/<packageName>/files/patch
        _patch_dir_cache = "/data/data/" + context.getPackageName() + "/files/patch";
        return _patch_dir_cache;
    }

    private static String getPatchVersion(Context context){

        if(_patch_version_cache == null) {
            String versionFile = getPatchVersionFile(context);
            // A missing file is not cached, so a later call reads the file once it has been
            // written.
            if (new File(versionFile).exists()==false) {
                return "";
            }

            try (FileReader reader = new FileReader(versionFile);
                 BufferedReader bufferedReader = new BufferedReader(reader)) {
                // Only the first line is kept; for an empty file the cache stays null and null is
                // returned.
                _patch_version_cache = bufferedReader.readLine();
                Log.d(TAG, "patchVersion:" + _patch_version_cache);
            } catch (IOException e) {
                Log.e(TAG, "get patchVersion error:" + e.getMessage(), e);
                return "";
            }
        }

        return _patch_version_cache;
    }

    public static String getPatchVersionFile(Context context) {

        if (_patch_version_file_cache == null) {
            _patch_version_file_cache = getPatchDir(context) + File.separator + "patch_version.txt";
        }
        return _patch_version_file_cache;
    }
}
