package com.veltevio.sdk.access;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.veltevio.sdk.bridge.ActivityLifeCycleHelper;
import com.veltevio.sdk.bridge.GPApiWrapper;

/**
 * Hands out the platform API, after registering the activity tracker with the application.
 */
public class GPApiFactory {

    private static Application sTrackedApplication;

    public static void getGPApiForMarshmellow(Context context, Callback callback) {
        Application application = (Application) context.getApplicationContext();
        // Registered once for each application, so the tracker sees every activity it starts;
        // an activity that hands itself in is already showing, so the tracker starts from it.
        if (application != sTrackedApplication) {
            sTrackedApplication = application;
            ActivityLifeCycleHelper tracker = new ActivityLifeCycleHelper();
            application.registerActivityLifecycleCallbacks(tracker);
            if (context instanceof Activity) {
                tracker.onActivityResumed((Activity) context);
            }
        }
        callback.onCallBack(GPApiWrapper.getInstance());
    }
}
