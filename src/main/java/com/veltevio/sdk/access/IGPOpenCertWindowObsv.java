package com.veltevio.sdk.access;

/**
 * Observer receiving the certification window's result from openCertWindow.
 */
public interface IGPOpenCertWindowObsv {
    void onOpenCertWindowFinish(GPOpenCertWindowResult result);
}
