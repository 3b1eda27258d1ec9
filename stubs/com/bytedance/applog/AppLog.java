/*
 * Stand-in for the analytics SDK's AppLog: records each event it is given (name and a copy of
 * its params), in order, for tests to read.
 */
package com.bytedance.applog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    public static final class Event {
        public final String name;
        public final JSONObject params;

        Event(String name, JSONObject params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final List<Event> EVENTS = new CopyOnWriteArrayList<>();

    public static void onEventV3(String event, JSONObject params) {
        JSONObject copy = new JSONObject();
        try {
            copy = params == null ? copy : new JSONObject(params.toString());
        } catch (JSONException ignored) {
        }
        EVENTS.add(new Event(event, copy));
    }

    public static List<Event> getEvents() {
        return EVENTS;
    }
}
