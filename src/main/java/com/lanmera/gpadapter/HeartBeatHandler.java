package com.lanmera.gpadapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the heartbeat thread: each message 101 reports the player online (cmd 1004) and
 * schedules the next beat, until the thread is quit.
 */
class HeartBeatHandler extends Handler {
    final GPSdkAdapter client;

    HeartBeatHandler(GPSdkAdapter client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 101) {
            ApiRequest.ping(AppContextHolder.getContext(), new EmptyRequestCallback(client));
            sendEmptyMessageDelayed(101, 8000L);
        }
    }
}
