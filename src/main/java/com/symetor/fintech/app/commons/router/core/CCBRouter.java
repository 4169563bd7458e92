/*
 * Resolves a path either to an activity launch or to a read or write on a preferences file.
 * build(path) returns a Postcard whose with* calls fill a Bundle, and whose value or go then runs
 * route. init must run before getInstance is used, because getInstance only returns the field that
 * init sets. Registered APP paths start activities and return null; any other path must begin with
 * "/GASPD/", where a few named operations are handled first and any other get or set name falls
 * back to a generic key. The region code and name have two stores: a timed one in preferences and
 * an in-memory one for the process.
 */
package com.symetor.fintech.app.commons.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Path router. "/GASPD/setX" stores its one parameter under X in SharedPreferences and
 * "/GASPD/getX" reads it back, so the values outlive the process. "/APP/..." paths open the
 * activity registered for them, with the parameters as extras.
 */
public class CCBRouter {

    /**
     * Name of the preferences file behind the GASPD paths.
     */
    private static final String SP_NAME = "GASPD";
    /**
     * Maps a route path to a fully qualified activity class name; route checks it by exact match
     * before any GASPD handling.
     */
    private static final Map<String, String> APP_PATHS = new HashMap<>();

    static {
        APP_PATHS.put("/APP/BaseWebViewActivity", "com.symetor.fintech.app.productions.hnga.ui.base.YnBaseWebViewActivity");
        APP_PATHS.put("/APP/LoginActivity", "com.symetor.fintech.app.productions.hnga.ui.user.login.LoginActivity");
    }

    /**
     * Null until init runs; each init call replaces it.
     */
    private static CCBRouter sInstance;
    private final Context mContext;
    /**
     * Region set without a valid time; it lasts as long as the process.
     */
    private String mRegionCode;
    /**
     * Paired with mRegionCode, and written and read the same way.
     */
    private String mRegionName;

    private CCBRouter(Context context) {
        // The application context is kept so that Postcards never hold a screen, and so route can
        // build intents and open preferences with it.
        mContext = context.getApplicationContext();
    }

    /**
     * Makes the router over the application's preferences; called at app start.
     */
    public static void init(Context context) {
        sInstance = new CCBRouter(context);
    }

    public static CCBRouter getInstance() {
        return sInstance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * One call of a path with its parameters.
     */
    public class Postcard {
        private final String mPath;
        /**
         * Parameters collected by the with* calls; route reads them by key, and the generic set
         * path needs exactly one.
         */
        private final Bundle mParams = new Bundle();

        Postcard(String path) {
            mPath = path;
        }

        public Postcard withString(String key, String value) {
            mParams.putString(key, value);
            return this;
        }

        public Postcard withLong(String key, long value) {
            mParams.putLong(key, value);
            return this;
        }

        public Postcard withBoolean(String key, boolean value) {
            mParams.putBoolean(key, value);
            return this;
        }

        /**
         * Runs the route only for its side effect and drops the result.
         */
        public void go() {
            value();
        }

        public Object value() {
            return value(mContext);
        }

        public Object value(Context context) {
            // A null context falls back to the application context, and route then adds
            // FLAG_ACTIVITY_NEW_TASK when it starts an activity.
            return route(mPath, mParams, context == null ? mContext : context);
        }
    }

    private Object route(String path, Bundle params, Context context) {
        if (APP_PATHS.containsKey(path)) {
            // The class name is resolved against the application context, while the intent is
            // started from the caller's context.
            Intent intent = new Intent().setClassName(mContext, APP_PATHS.get(path)).putExtras(params);
            // Android requires a new-task flag when an activity is started from a context that is
            // not an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return null;
        }
        // Anything that is neither registered nor under /GASPD/ is rejected here.
        if (!path.startsWith("/GASPD/")) {
            throw new IllegalArgumentException("No route for " + path);
        }
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String name = path.substring("/GASPD/".length());
        switch (name) {
            case "getFirstOpen":
                // Defaults to true when nothing has been stored yet.
                return sp.getBoolean("FirstOpen", true);
            case "setRegionData":
                // regionValidTime is a duration in milliseconds, and Bundle.getLong gives 0 when
                // it was not passed. For example, 86400000 stores the region with an expiry one
                // day from now, while 0 or a negative value keeps it only in memory.
                long validTime = params.getLong("regionValidTime");
                if (validTime > 0) {
                    sp.edit().putString("RegionCode", params.getString("regionCode"))
                            .putString("RegionName", params.getString("regionName"))
                            .putLong("RegionValidTime", System.currentTimeMillis() + validTime).apply();
                } else {
                    // Setting an in-memory region does not clear a stored one; region() still
                    // prefers the stored value while it is unexpired.
                    mRegionCode = params.getString("regionCode");
                    mRegionName = params.getString("regionName");
                }
                return null;
            case "getRegionCode":
                return region(sp, "RegionCode", mRegionCode);
            case "getRegionName":
                return region(sp, "RegionName", mRegionName);
            case "getObjectFromShare":
                // Reads a string from the preferences file named by spName, through the caller's
                // context; the result is null when the key is absent.
                return context.getSharedPreferences(params.getString("spName"), Context.MODE_PRIVATE)
                        .getString(params.getString("key"), null);
            case "setObjectToShare":
                context.getSharedPreferences(params.getString("spName"), Context.MODE_PRIVATE).edit()
                        .putString(params.getString("key"), params.getString("object")).apply();
                return null;
            default:
                break;
        }
        // Generic getter: "/GASPD/getUserLocation" returns whatever is stored under
        // "UserLocation", of any type, or null.
        if (name.startsWith("get")) {
            return sp.getAll().get(name.substring(3));
        }
        // Generic setter: "/GASPD/setFirstOpen" with one parameter stores that value under
        // "FirstOpen", and the parameter's own key is ignored. A set with zero or several
        // parameters falls through to the exception below.
        if (name.startsWith("set") && params.size() == 1) {
            Object value = params.get(params.keySet().iterator().next());
            String key = name.substring(3);
            SharedPreferences.Editor editor = sp.edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                // Any value that is neither a Boolean nor a Long is cast to String here, so only
                // withString values reach this branch without a ClassCastException.
                editor.putString(key, (String) value);
            }
            editor.apply();
            return null;
        }
        throw new IllegalArgumentException("No route for " + path);
    }

    /**
     * The stored region while its valid time lasts, else the one of this process, else "".
     */
    private String region(SharedPreferences sp, String key, String sessionValue) {
        // RegionValidTime is an absolute expiry time in milliseconds; when none is stored, the
        // default of 0 makes the stored values count as expired.
        if (System.currentTimeMillis() < sp.getLong("RegionValidTime", 0)) {
            return sp.getString(key, "");
        }
        // Fallback when the timed region is absent or expired. For example, after setRegionData
        // with a valid time of 0, getRegionCode returns the in-memory code, or "" if none was set.
        return sessionValue == null ? "" : sessionValue;
    }
}
