package com.veltevio.sdk.access;

/**
 * Told of account changes made inside the channel SDK.
 */
public interface IGPSDKInnerEventObserver {
    void onSdkSwitchAccount();

    void onSdkLogout();
}
