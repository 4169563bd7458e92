package com.symetor.framework.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the running activities, fed by the Application's lifecycle callbacks (the app
 * registers this object at start), so framework code can reach the screen on top.
 */
public class CcbActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final CcbActivityManager INSTANCE = new CcbActivityManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static CcbActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return the topmost activity that is not finishing, or null
     */
    public synchronized Activity getTopActivity() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (!mActivities.get(i).isFinishing()) {
                return mActivities.get(i);
            }
        }
        return null;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
