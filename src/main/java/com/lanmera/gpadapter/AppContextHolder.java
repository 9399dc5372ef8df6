package com.lanmera.gpadapter;

import android.app.Application;
import android.content.Context;

/**
 * The game's application, kept by XSDK for the requests and the device info.
 */
public class AppContextHolder {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application.getApplicationContext();
    }

    public static String getPackageName() {
        return application.getPackageName();
    }
}
