/*
 * Receives the outcome of a role info update as a SetRoleInfoMessage.
 */
package com.lanmera.xsdk;

public interface SetRoleInfoListener {
    void onSetRoleInfoCallback(SetRoleInfoMessage message);
}
