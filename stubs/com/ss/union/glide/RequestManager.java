/*
 * Stand-in for the image loader's RequestManager: starts a request for a path, file:, content:
 * or http(s) model.
 */
package com.ss.union.glide;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class RequestManager {
    public RequestBuilder<Drawable> load(String model) {
        return new RequestBuilder<>(model);
    }

    public RequestBuilder<Drawable> load(Uri model) {
        return new RequestBuilder<>(model);
    }
}
