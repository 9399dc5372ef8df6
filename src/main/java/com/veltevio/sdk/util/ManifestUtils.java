/*
 * Reads the app's manifest meta-data by asking the package manager for the package info of the
 * application that ApplicationUtils supplies.
 */
package com.veltevio.sdk.util;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestUtils {
    /**
     * The application's meta-data, or null where the manifest has none.
     */
    public static Bundle getManifestMetaData() {
        Application application = ApplicationUtils.getApplication();
        try {
            // GET_META_DATA is needed here, because without it the metaData field is left null.
            return application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup gives null, just as a manifest without meta-data does, so callers
            // must check for null.
            return null;
        }
    }
}
