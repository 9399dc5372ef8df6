/*
 * A Runnable that wraps its stored result code in a SetRoleInfoMessage and calls the listener when
 * run. If the listener is null, running it does nothing.
 */
package com.lanmera.gpadapter;

import com.lanmera.xsdk.SetRoleInfoListener;
import com.lanmera.xsdk.SetRoleInfoMessage;

class SetRoleInfoCallbackTask implements Runnable {

    final GPSdkAdapter client;
    final SetRoleInfoListener listener;
    final int resultCode;

    SetRoleInfoCallbackTask(GPSdkAdapter client, SetRoleInfoListener listener, int resultCode) {
        this.client = client;
        this.listener = listener;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            SetRoleInfoMessage msg = new SetRoleInfoMessage();
            msg.mMessageCode = resultCode;
            this.listener.onSetRoleInfoCallback(msg);
        }
    }
}
