/*
 * Stand-in for JAnalytics (com.janalytics.stat.JumpAnalyticsSDK): tracked events are kept in
 * memory (the last 100) and logged instead of being uploaded.
 */
package com.janalytics.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.LinkedList;

public class JumpAnalyticsSDK {

    private static final JumpAnalyticsSDK INSTANCE = new JumpAnalyticsSDK();
    private static final int MAX_EVENTS = 100;
    private final LinkedList<String> mEvents = new LinkedList<>();

    public static JumpAnalyticsSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void track(Context context, String eventKey, JSONObject params) {
        String event = System.currentTimeMillis() + " " + eventKey + " " + params;
        mEvents.add(event);
        if (mEvents.size() > MAX_EVENTS) {
            mEvents.removeFirst();
        }
        Log.i("JAnalytics", event);
    }
}
