/*
 * Receives the platform's cert-window result and passes its mErrCode unchanged, together with the
 * stored listener, to the adapter's postOpenCertCallback.
 */
package com.lanmera.gpadapter;

import com.veltevio.sdk.access.GPOpenCertWindowResult;
import com.veltevio.sdk.access.IGPOpenCertWindowObsv;
import com.lanmera.xsdk.OpenCertWindowListener;

class OpenCertWindowObserver implements IGPOpenCertWindowObsv {

    final GPSdkAdapter client;
    final OpenCertWindowListener listener;

    OpenCertWindowObserver(GPSdkAdapter client, OpenCertWindowListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onOpenCertWindowFinish(GPOpenCertWindowResult gpOpenCertWindowResult) {
        client.postOpenCertCallback(listener, gpOpenCertWindowResult.mErrCode);
    }
}
