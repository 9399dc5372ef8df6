package com.veltevio.sdk.bridge;

import android.util.Log;

/**
 * Refuses an API call that re-enters itself, for example a logout that the bridged SDK makes from
 * inside the wrapper's own logout. A later, separate call is always let through.
 */
public class ApiAvoidRecursive {

    private static final ApiAvoidRecursive INSTANCE = new ApiAvoidRecursive();

    public static ApiAvoidRecursive getInstance() {
        return INSTANCE;
    }

    /**
     * The type names the call for the log; the caller's own frame is what is looked for. Returns
     * false when that method is already running further down this thread's stack.
     */
    public boolean beginCall(int type) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // [0] getStackTrace, [1] beginCall, [2] the API method that asks.
        StackTraceElement caller = stack[2];
        for (int i = 3; i < stack.length; i++) {
            if (caller.getClassName().equals(stack[i].getClassName())
                    && caller.getMethodName().equals(stack[i].getMethodName())) {
                Log.i("ApiAvoidRecursive", "recursive call refused, type " + type);
                return false;
            }
        }
        return true;
    }
}
