/*
 * Receives exit results from the platform SDK. Result code 1 clears the adapter's session first;
 * every code, including 1, is then passed unchanged with the listener to postExitCallback.
 */
package com.lanmera.gpadapter;

import com.veltevio.sdk.access.GPExitResult;
import com.veltevio.sdk.access.IGPExitObsv;
import com.lanmera.xsdk.ExitListener;

class ExitObserver implements IGPExitObsv {
    final GPSdkAdapter client;
    final ExitListener listener;

    ExitObserver(GPSdkAdapter client, ExitListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override

    public void onExitFinish(GPExitResult exitResult) {
        if (exitResult.mResultCode == 1) {
            this.client.resetSession();
        }
        this.client.postExitCallback(this.listener, exitResult.mResultCode);
    }
}
