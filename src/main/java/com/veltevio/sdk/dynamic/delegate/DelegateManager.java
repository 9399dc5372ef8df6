package com.veltevio.sdk.dynamic.delegate;

/**
 * This build installs no delegate hook, so activity results reach the bridge directly.
 */
public class DelegateManager {
    public static boolean isHook() {
        return false;
    }
}
