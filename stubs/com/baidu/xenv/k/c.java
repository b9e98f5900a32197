/*
 * Stand-in for the Baidu xenv internals (class com.baidu.xenv.k.c), which no public registry serves.
 * Plain meanings chosen for what FileChangeObserver and PollTimerTask call: a(Throwable) logs,
 * a(path, flag) marks a path, f(path) reads that mark, f(config) reads a poll config's "state".
 */
package com.baidu.xenv.k;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class c {
    private static final Map<String, Boolean> marks = new HashMap<>();

    public static void a(Throwable t) {
        t.printStackTrace();
    }

    public static synchronized void a(String path, boolean mark) {
        marks.put(path, mark);
    }

    public static synchronized boolean f(String path) {
        Boolean mark = marks.get(path);
        return mark != null && mark;
    }

    public static int f(JSONObject config) {
        return config == null ? -1 : config.optInt("state", -1);
    }
}
