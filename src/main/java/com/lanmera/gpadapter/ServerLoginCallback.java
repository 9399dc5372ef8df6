/*
 * Finishes a login once the game server replies, storing the session in the adapter reached
 * through the observer it was built with.
 */
package com.lanmera.gpadapter;

import org.json.JSONObject;

class ServerLoginCallback implements JsonResultCallback {
    final LoginUserObserver observer;

    ServerLoginCallback(LoginUserObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onResult(int result, JSONObject jo) {
        // Success depends only on a login_res object being present, not on the result code.
        // optString gives an empty string for missing keys, and the login callback is posted
        // before the heartbeat starts.
        JSONObject jsonObject = jo.optJSONObject("login_res");
        if (jsonObject != null) {
            observer.owner.loginUin = jsonObject.optString("uid");
            observer.owner.accountName = jsonObject.optString("username");
            observer.owner.loginToken = jsonObject.optString("access_token");
            observer.owner.postLoginCallback(observer.listener, 0);

            observer.owner.startHeartBeat();
        } else {
            observer.owner.postLoginCallback(observer.listener, 1);
        }
    }

    @Override
    public void onError() {
        // A failed request counts as a failed login, code 1.
        observer.owner.postLoginCallback(observer.listener, 1);
    }
}
