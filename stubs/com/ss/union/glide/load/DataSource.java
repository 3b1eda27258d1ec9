/*
 * Stand-in for the image loader's DataSource.
 */
package com.ss.union.glide.load;

public enum DataSource {
    LOCAL, REMOTE
}
