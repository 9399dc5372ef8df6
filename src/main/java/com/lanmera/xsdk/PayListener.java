/*
 * Receives the outcome of a payment request as a PayMessage.
 */
package com.lanmera.xsdk;

public interface PayListener {

    void onPayCallback(PayMessage message);

}
