package com.veltevio.sdk.access;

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
        // Registered once for each application, so the tracker sees every activity it starts.
        if (application != sTrackedApplication) {
            sTrackedApplication = application;
            application.registerActivityLifecycleCallbacks(new ActivityLifeCycleHelper());
        }
        callback.onCallBack(GPApiWrapper.getInstance());
    }
}
