/*
 * Receives the outcome of SDK initialisation as an InitMessage.
 */
package com.lanmera.xsdk;

public interface InitListener {
    void onInitCallback(InitMessage message);
}
