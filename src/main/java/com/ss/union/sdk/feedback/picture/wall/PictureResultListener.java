/*
 * Delivers a list of picture paths and a separate list of paths to delete in one call.
 */
package com.ss.union.sdk.feedback.picture.wall;

import java.util.List;

public interface PictureResultListener {
    void onResult(List<String> paths, List<String> deletePaths);
}
