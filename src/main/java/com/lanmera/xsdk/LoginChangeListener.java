/*
 * Tells the game that the platform SDK logged the user out on its own.
 */
package com.lanmera.xsdk;

public interface LoginChangeListener {
    void onOnlySdkLogout();
}
