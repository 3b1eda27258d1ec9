/*
 * Holds one share request: the activity, a class name, whether video or pictures are shared (video
 * unless changed), and the file paths. A static helper gives the folder for shared files and
 * creates it when it is missing.
 */
package com.ss.union.sdk.videoshare.dto;

import android.app.Activity;
import android.content.Context;

import com.ss.union.sdk.base.ApplicationContext;

import java.io.File;
import java.util.ArrayList;

public class LGDouYinShareDTO {
    public enum Type {
        VIDEO, PICTURE
    }

    public Activity activity;
    public String backClassName;
    public Type type = Type.VIDEO;
    /**
     * Starts as an empty list, never null, so callers can add paths at once.
     */
    public ArrayList<String> pathList = new ArrayList<>();

    // The app's external "lg_share" folder (created); "" without context or external storage.
    public static String getShareFilePath() {
        Context context = ApplicationContext.getContext();
        File dir = context == null ? null : context.getExternalFilesDir("lg_share");
        if (dir == null) {
            return "";
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
