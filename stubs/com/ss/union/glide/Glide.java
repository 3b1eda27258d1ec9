/*
 * Stand-in for the image loader's entry point (com.ss.union.glide): decodes with the platform.
 */
package com.ss.union.glide;

import android.view.View;

public class Glide {
    public static RequestManager with(View view) {
        return new RequestManager();
    }
}
