/*
 * Receives the platform's cert query. It converts both the result and the info through
 * CertInfoConverter into this SDK's message and info types, then gives them with the listener to
 * postQueryCertCallback.
 */
package com.lanmera.gpadapter;

import com.veltevio.sdk.access.GPQueryCertInfo;
import com.veltevio.sdk.access.GPQueryCertResult;
import com.veltevio.sdk.access.IGPQueryCertInfoObsv;
import com.lanmera.xsdk.QueryCertInfoListener;

class QueryCertObserver implements IGPQueryCertInfoObsv {

    final GPSdkAdapter client;
    final QueryCertInfoListener listener;

    QueryCertObserver(GPSdkAdapter client, QueryCertInfoListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onQueryCertInfoFinish(GPQueryCertResult gpQueryCertResult, GPQueryCertInfo gpQueryCertInfo) {
        client.postQueryCertCallback(listener, CertInfoConverter.toCertMessage(gpQueryCertResult), CertInfoConverter.toCertInfo(gpQueryCertInfo));
    }
}
