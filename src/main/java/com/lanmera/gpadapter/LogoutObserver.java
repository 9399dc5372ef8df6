/*
 * Handles platform logout by clearing the adapter session and then calling onOnlySdkLogout. The
 * listener must be non-null. Account-switch events are ignored.
 */
package com.lanmera.gpadapter;

import com.veltevio.sdk.access.IGPSDKInnerEventObserver;
import com.lanmera.xsdk.LoginChangeListener;

class LogoutObserver implements IGPSDKInnerEventObserver {
    final GPSdkAdapter client;
    final LoginChangeListener listener;

    LogoutObserver(GPSdkAdapter client, LoginChangeListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSdkSwitchAccount() {

    }

    @Override
    public void onSdkLogout() {
        // The session is cleared before the listener is told, so the listener already sees the
        // logged-out state.
        this.client.resetSession();
        this.listener.onOnlySdkLogout();
    }
}
