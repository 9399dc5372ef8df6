/*
 * Holds the certification window's result code until run() wraps it in a new OpenCertWindowMessage
 * for the listener. The client field is stored but never read here.
 */
package com.lanmera.gpadapter;

import com.lanmera.xsdk.OpenCertWindowListener;
import com.lanmera.xsdk.OpenCertWindowMessage;

/**
 * Delivers the certification window's result; a null listener is skipped.
 */
class OpenCertRunnable implements Runnable {
    final GPSdkAdapter client;
    final OpenCertWindowListener listener;
    final int resultCode;

    OpenCertRunnable(GPSdkAdapter client, OpenCertWindowListener listener, int resultCode) {
        this.client = client;
        this.listener = listener;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            OpenCertWindowMessage msg = new OpenCertWindowMessage();
            // The code is copied unchanged from the constructor.
            msg.mMessageCode = this.resultCode;
            this.listener.onOpenCertWindowFinish(msg);
        }
    }
}
