/*
 * Receives the outcome of an exit request as an ExitMessage.
 */
package com.lanmera.xsdk;

public interface ExitListener {
    void onExitCallback(ExitMessage message);
}
