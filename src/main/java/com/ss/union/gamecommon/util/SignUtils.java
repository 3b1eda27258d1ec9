/*
 * Computes an HMAC-SHA256 over raw bytes with a raw key and returns it as lowercase hex; SignUtil
 * also uses toHex.
 */
package com.ss.union.gamecommon.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {
    // HmacSHA256 of data with key, lowercase hex.
    public static String sign(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return toHex(mac.doFinal(data));
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking keeps each byte in 0–255, giving two digits per byte, so 32 MAC bytes become
            // 64 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
