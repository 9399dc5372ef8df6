/*
 * Posted to the main thread by GPSdkAdapter.postInitCallback, it wraps an init result code in an
 * InitMessage for the listener and does nothing when the listener is null.
 */
package com.lanmera.gpadapter;

import com.lanmera.xsdk.InitListener;
import com.lanmera.xsdk.InitMessage;

class InitCallbackRunnable implements Runnable {
	final GPSdkAdapter owner;
	final InitListener listener;
	final int code;

	InitCallbackRunnable(GPSdkAdapter owner, InitListener listener, int code) {
		this.owner = owner;
		this.listener = listener;
		this.code = code;
	}

	public void run() {
		if (listener != null) {
			InitMessage message = new InitMessage();
			message.mMessageCode = code;
			listener.onInitCallback(message);
		}
	}
}
