/*
 * Holds an exit code until run() wraps it in a new ExitMessage for the game's listener. The client
 * field is stored but run() never reads it.
 */
package com.lanmera.gpadapter;

import com.lanmera.xsdk.ExitListener;
import com.lanmera.xsdk.ExitMessage;

/**
 * Delivers an exit result; a null listener is skipped.
 */
class ExitRunnable implements Runnable {
    final GPSdkAdapter client;
    final ExitListener listener;
    final int resultCode;

    ExitRunnable(GPSdkAdapter client, ExitListener listener, int resultCode) {
        this.client = client;
        this.listener = listener;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            ExitMessage msg = new ExitMessage();
            // The code passes through unchanged from the constructor.
            msg.mMessageCode = this.resultCode;
            this.listener.onExitCallback(msg);
        }
    }
}
