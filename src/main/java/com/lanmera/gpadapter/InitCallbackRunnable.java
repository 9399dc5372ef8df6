package com.lanmera.gpadapter;

import com.lanmera.xsdk.InitListener;
import com.lanmera.xsdk.InitMessage;

/**
 * Delivers the init code to the listener on the main thread; a null listener is skipped.
 */
class InitCallbackRunnable implements Runnable {
	final GPSdkAdapter owner;
	final InitListener listener;
	final int code;

	InitCallbackRunnable(GPSdkAdapter owner, InitListener listener, int mCode) {
		this.owner = owner;
		this.listener = listener;
		this.code = mCode;
	}

	public void run() {
		if (listener != null) {
			InitMessage initResultSDK = new InitMessage();
			initResultSDK.mMessageCode = code;
			listener.onInitCallback(initResultSDK);
		}
	}
}
