/*
 * Stand-in for the image loader's RequestBuilder: into() decodes the model with the platform,
 * sets it into the ImageView and calls the listener.
 */
package com.ss.union.glide;

import android.widget.ImageView;

import com.ss.union.glide.request.RequestListener;
import com.ss.union.glide.request.target.Target;

public class RequestBuilder<TranscodeType> {
    private final Object model;
    private RequestListener<TranscodeType> listener;

    RequestBuilder(Object model) {
        this.model = model;
    }

    // thumbnail: kept, ignored
    public RequestBuilder<TranscodeType> a(RequestBuilder<TranscodeType> thumbnail) {
        return this;
    }

    public RequestBuilder<TranscodeType> a(RequestListener<TranscodeType> listener) {
        this.listener = listener;
        return this;
    }

    // an option with no effect here
    public RequestBuilder<TranscodeType> i() {
        return this;
    }

    public Target<TranscodeType> into(ImageView view) {
        // TODO(C): path / file: / content: decoded at once, http(s) on a background thread delivered on
        // the main thread; listener.onResourceReady(.., LOCAL|REMOTE, true), false -> setImageDrawable;
        // failure -> listener.onLoadFailed(new GlideException(msg), model, target, true)
        return new Target<TranscodeType>() {
        };
    }
}
