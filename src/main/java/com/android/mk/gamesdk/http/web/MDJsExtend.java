package com.android.mk.gamesdk.http.web;

/**
 * Extension object added to the MK pages under jsClassName.
 */
public class MDJsExtend {

    public static String jsClassName = "MDJsExtend";
}
