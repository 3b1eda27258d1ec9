/*
 * Stand-in for the image loader's Target.
 */
package com.ss.union.glide.request.target;

public interface Target<R> {
}
