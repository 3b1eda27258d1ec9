/*
 * Stand-in for the image loader's GlideException.
 */
package com.ss.union.glide.load.engine;

public class GlideException extends Exception {
    public GlideException(String message) {
        super(message);
    }
}
