/*
 * Collects diagnostic text for a crash report. readSyslog runs logcat as a child process and
 * returns what it prints, and getThreadInfo takes a snapshot of every live thread's stack as JSON.
 * Both catch any Throwable and fall back to an empty result, so callers need no try block.
 */
package com.netease.nis.bugrpt.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The system log and the threads' stacks for a report; neither method throws.
 */
public final class SysLogUtil
{
    /**
     * The last 200 lines of logcat, or "" when there is no context or logcat cannot run.
     */
    public static String readSyslog(Context context)
    {
        if (context == null)
            return "";
        Process process = null;
        try
        {
            // "-d" dumps the buffer and exits instead of following it, which lets the read loop
            // below reach end of stream; "-t 200" caps the dump at 200 lines.
            process = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-v", "threadtime", "-t", "200" });
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            StringBuilder log = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
                log.append(line).append('\n');
            reader.close();
            return log.toString();
        }
        catch (Throwable e)
        {
            return "";
        }
        finally
        {
            // Runs on both the return path and the catch path, so the child process is destroyed
            // however the method ends.
            if (process != null)
                process.destroy();
        }
    }

    /**
     * Every live thread as {"id","name","stack"}.
     */
    public static JSONArray getThreadInfo()
    {
        JSONArray threads = new JSONArray();
        try
        {
            // A Throwable part-way through stops the loop, but the entries already added stay in
            // the returned array.
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet())
            {
                StringBuilder stack = new StringBuilder();
                for (StackTraceElement element : entry.getValue())
                    stack.append(element).append('\n');
                JSONObject thread = new JSONObject();
                thread.put("id", entry.getKey().getId());
                thread.put("name", entry.getKey().getName());
                thread.put("stack", stack.toString());
                threads.put(thread);
            }
        }
        catch (Throwable e)
        {
        }
        return threads;
    }
}
