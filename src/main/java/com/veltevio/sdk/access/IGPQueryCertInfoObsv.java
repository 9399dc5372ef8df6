package com.veltevio.sdk.access;

/**
 * Observer receiving the certification query's result code and certification info together.
 */
public interface IGPQueryCertInfoObsv {
    void onQueryCertInfoFinish(GPQueryCertResult queryCertResult, GPQueryCertInfo info);
}
