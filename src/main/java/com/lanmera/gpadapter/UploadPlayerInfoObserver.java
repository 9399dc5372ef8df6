/*
 * Receives the platform's player-info upload result. It forwards mResultCode unchanged, with the
 * stored listener, to the adapter's postSetRoleCallback.
 */
package com.lanmera.gpadapter;

import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.lanmera.xsdk.SetRoleInfoListener;

class UploadPlayerInfoObserver implements IGPUploadPlayerInfoObsv {
    final GPSdkAdapter client;
    final SetRoleInfoListener listener;


    UploadPlayerInfoObserver(GPSdkAdapter client, SetRoleInfoListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override

    public void onUploadFinish(GPUploadPlayerInfoResult uploadPlayerInfoResult) {
        this.client.postSetRoleCallback(this.listener, uploadPlayerInfoResult.mResultCode);
    }
}
