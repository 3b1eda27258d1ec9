package com.netease.nis.bugrpt.util;

import android.util.Base64;

import java.nio.charset.Charset;

public final class StringUtil
{
    /**
     * s, or its first max characters when it is longer.
     */
    public static String truncate(String s, int max)
    {
        if ((s == null) || (s.length() <= max))
            return s;
        return s.substring(0, max);
    }

    /**
     * Base64 of the UTF-8 bytes, on one line.
     */
    public static String encode(String s)
    {
        return Base64.encodeToString(s.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    public static boolean isEmpty(String s)
    {
        return (s == null) || (s.length() == 0);
    }

    public static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
        }
    }
}
