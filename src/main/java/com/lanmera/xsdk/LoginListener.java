/*
 * Receives the outcome of a login request as a LoginMessage.
 */
package com.lanmera.xsdk;

public interface LoginListener {
    void onLoginCallback(LoginMessage message);
}
