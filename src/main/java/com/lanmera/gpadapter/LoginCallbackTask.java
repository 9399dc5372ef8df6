/*
 * A Runnable that, when run, wraps its stored result code in a LoginMessage and passes it to the
 * listener. With a null listener it does nothing.
 */
package com.lanmera.gpadapter;

import com.lanmera.xsdk.LoginListener;
import com.lanmera.xsdk.LoginMessage;

class LoginCallbackTask implements Runnable {
    final GPSdkAdapter client;
    final LoginListener listener;
    final int resultCode;
    LoginCallbackTask(GPSdkAdapter client, LoginListener listener, int resultCode) {
        this.client = client;
        this.listener = listener;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            LoginMessage msg = new LoginMessage();
            msg.mMessageCode = this.resultCode;
            this.listener.onLoginCallback(msg);
        }
    }
}
