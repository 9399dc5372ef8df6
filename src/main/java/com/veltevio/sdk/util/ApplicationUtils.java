package com.veltevio.sdk.util;

import android.app.Application;

/**
 * The application of this process, as the framework's ActivityThread holds it.
 */
public class ApplicationUtils {
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
