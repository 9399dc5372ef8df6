/*
 * A Runnable that wraps its stored result code in a PayMessage and hands it to the listener when
 * run. A null listener makes it a no-op.
 */
package com.lanmera.gpadapter;

import com.lanmera.xsdk.PayListener;
import com.lanmera.xsdk.PayMessage;

class PayCallbackTask implements Runnable {
    final GPSdkAdapter client;
    final PayListener listener;
    final int resultCode;
    PayCallbackTask(GPSdkAdapter client, PayListener listener, int resultCode) {
        this.client = client;
        this.listener = listener;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            PayMessage msg = new PayMessage();
            msg.mMessageCode = this.resultCode;
            this.listener.onPayCallback(msg);
        }
    }
}
