/*
 * Receives the outcome of the anti-addiction cert window as an OpenCertWindowMessage.
 */
package com.lanmera.xsdk;

public interface OpenCertWindowListener {



    void onOpenCertWindowFinish(OpenCertWindowMessage message);


}
