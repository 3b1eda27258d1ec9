/*
 * Subclasses FileProvider without changes, giving the SDK its own provider class.
 */
package com.ss.union.sdk.common;

import android.support.v4.content.FileProvider;

public class LGCommonFileProvider extends FileProvider {
}
