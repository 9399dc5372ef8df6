/*
 * Tells whether the current process is the app's main one. It finds this pid among the running app
 * processes and compares that entry's process name with the package name.
 */
package com.veltevio.sdk.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ProcessUtils {
    /**
     * True where this process is the one named after the package.
     */
    public static boolean isMainProcess() {
        Application application = ApplicationUtils.getApplication();
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The list can be null. Then, or when this pid is not listed, the answer is false.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    // A secondary process named like "package:remote" matches the pid but not the
                    // name, so it gives false.
                    return application.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }
}
