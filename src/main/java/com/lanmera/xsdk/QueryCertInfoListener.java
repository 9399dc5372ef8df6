package com.lanmera.xsdk;

/**
 * Receives the status together with the certification details.
 */
public interface QueryCertInfoListener {
    void onQueryCertInfoFinish(QueryCertInfoMessage message, QueryCertInfo info);
}
