/*
 * A JsonResultCallback whose onResult and onError both do nothing, so a request given this
 * callback has no effect when it finishes.
 */
package com.lanmera.gpadapter;

import org.json.JSONObject;

class EmptyRequestCallback implements JsonResultCallback {
    final GPSdkAdapter client;

    EmptyRequestCallback(GPSdkAdapter client) {
        this.client = client;
    }

    @Override
    public void onResult(int resultCode, JSONObject json) {

    }

    @Override
    public void onError() {

    }
}
