/*
 * Form-encodes text as UTF-8 for URLs: null becomes an empty string, a space becomes "+", and
 * "a&b" becomes "a%26b".
 */
package com.ss.union.sdk.redeemcode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RedeemCodeUtils {
    public static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset, so this fallback to the raw text is not expected to
            // run.
            return s;
        }
    }
}
