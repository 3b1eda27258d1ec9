/*
 * Plain mutable holder for the picture paths, a starting index into them and whether a delete
 * control is shown.
 */
package com.ss.union.sdk.feedback.picture.wall;

import java.util.ArrayList;

public class PictureWallArgs {
    public ArrayList<String> picturePaths;
    public int initPosition;
    public boolean showDelete;
}
