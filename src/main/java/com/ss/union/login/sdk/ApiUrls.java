/*
 * Builds the feedback service endpoints by appending fixed paths to a base address made from two
 * string resources.
 */
package com.ss.union.login.sdk;

import com.ss.union.gamecommon.util.ResourceManager;

// Server host and port come from the string resources lg_api_host / lg_api_port.
public class ApiUrls {
    /**
     * Computed once when the class loads; if no application context exists yet, both resources
     * read as empty strings, and the URLs keep them for the rest of the process.
     */
    private static final String BASE = "http://" + ResourceManager.getInstance().getString("lg_api_host")
            + ":" + ResourceManager.getInstance().getString("lg_api_port");
    public static final String FEEDBACK_THREAD_LIST = BASE + "/feedback/thread/list";
    public static final String FEEDBACK_THREAD_DETAIL = BASE + "/feedback/thread/detail";
    public static final String FEEDBACK_MARK_HELPFUL = BASE + "/feedback/thread/helpful";
    public static final String FEEDBACK_REPLY = BASE + "/feedback/thread/reply";
    public static final String FEEDBACK_UPLOAD_IMAGES = BASE + "/feedback/image/upload";
    public static final String FEEDBACK_STATUS = BASE + "/feedback/status";
    public static final String FEEDBACK_SUBMIT = BASE + "/feedback/thread/create";
}
