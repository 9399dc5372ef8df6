package com.veltevio.sdk.config;

import android.app.Application;

/**
 * The folder where the platform SDK keeps its files.
 */
public class FilePath {
    public static String ROOT = "";

    public static void init(Application application) {
        ROOT = application.getFilesDir().getPath();
    }
}
