/*
 * Holds an already built message and info until run() hands both to the listener. Only the
 * listener is checked for null; message and info pass through as given.
 */
package com.lanmera.gpadapter;

import com.lanmera.xsdk.QueryCertInfo;
import com.lanmera.xsdk.QueryCertInfoListener;
import com.lanmera.xsdk.QueryCertInfoMessage;

/**
 * Delivers the certification query's message and info; a null listener is skipped.
 */
class QueryCertRunnable implements Runnable {
    final GPSdkAdapter client;
    final QueryCertInfoListener listener;
    final QueryCertInfoMessage message;
    final QueryCertInfo info;

    QueryCertRunnable(GPSdkAdapter client, QueryCertInfoListener listener, QueryCertInfoMessage message, QueryCertInfo info) {
        this.client = client;
        this.listener = listener;
        this.message = message;
        this.info = info;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            // The same message and info objects are passed, with no copy made.
            this.listener.onQueryCertInfoFinish(this.message, this.info);
        }
    }
}
