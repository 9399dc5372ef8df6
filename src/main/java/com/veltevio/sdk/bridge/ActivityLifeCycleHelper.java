/*
 * Keeps the most recently created or resumed activity in one static field that all instances
 * share. Destroying that same activity sets the field back to null, while pause and stop leave it
 * set.
 */
package com.veltevio.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks the activity in front; GPApiFactory registers it with the application.
 */
public class ActivityLifeCycleHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * Because it is static, getCurrentActivity works without the registered instance. It can
     * return a paused or stopped activity, and null before any event.
     */
    private static Activity sCurrentActivity;

    public static Activity getCurrentActivity() {
        return sCurrentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sCurrentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sCurrentActivity = activity;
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so destroying an older activity leaves the one now in front in
        // place.
        if (sCurrentActivity == activity) {
            sCurrentActivity = null;
        }
    }
}
