/*
 * Receives the SdkInterface once XSDK has obtained it asynchronously.
 */
package com.lanmera.xsdk;

public interface Callback {
    void onCallBack(SdkInterface sdkInterface);
}
