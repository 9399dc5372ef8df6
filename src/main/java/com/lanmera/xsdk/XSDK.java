/*
 * Entry point that gives the game an SdkInterface. getSdkInterface stores the application in
 * AppContextHolder, then asks GPApiFactory for the platform API. When the API arrives, it builds
 * the adapter with GPSdkAdapter.getInstance(gpApi) and passes it to the callback. With a null
 * callback, the adapter is still obtained but delivered to no one.
 */
package com.lanmera.xsdk;

import android.app.Application;
import android.content.Context;

import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.IGPApi;
import com.lanmera.gpadapter.AppContextHolder;
import com.lanmera.gpadapter.GPSdkAdapter;

public class XSDK {

    private static SdkInterface getSdkInterface() {
        return GPSdkAdapter.getInstance();
    }

    public static void getSdkInterface(Context context, final Callback callback) {
        // The cast throws ClassCastException if getApplicationContext does not return an
        // Application.
        Application application = (Application)context.getApplicationContext();
        // Must come before anything that reads AppContextHolder, such as ApiRequest's static
        // initialiser, which reads the package manager and package name from it.
        AppContextHolder.init(application);
        GPApiFactory.getGPApiForMarshmellow(context, new com.veltevio.sdk.access.Callback() {
            @Override
            public void onCallBack(IGPApi gpApi) {
                if (callback != null) {
                    callback.onCallBack(GPSdkAdapter.getInstance(gpApi));
                }
            }
        });
    }


}
