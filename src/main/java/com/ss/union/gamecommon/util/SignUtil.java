/*
 * Builds a signature over every top-level key of a JSON object plus a secret, and uses
 * SignUtils.toHex for the hex output.
 */
package com.ss.union.gamecommon.util;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SignUtil {
    // Digest (sign_type, default MD5) of "k1=v1&k2=v2...&key=sk" with keys in ascending order, lowercase hex.
    public static String sign(JSONObject json, String sk) throws Exception {
        List<String> keys = new ArrayList<>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            if (content.length() > 0) {
                content.append('&');
            }
            // Values are appended through their toString, so numbers, booleans and nested JSON
            // appear as text; a sign_type key, when present, is signed along with the rest.
            content.append(key).append('=').append(json.opt(key));
        }
        // Example: {"b":2,"a":"x"} with sk "k" gives "a=x&b=2&key=k", and an empty object gives
        // "&key=k".
        content.append("&key=").append(sk);
        MessageDigest digest = MessageDigest.getInstance(json.optString("sign_type", "MD5"));
        return SignUtils.toHex(digest.digest(content.toString().getBytes(StandardCharsets.UTF_8)));
    }
}
