package com.lanmera.gpadapter;

import android.content.Context;

import com.lanmera.xsdk.InitListener;
import com.lanmera.xsdk.InitMessage;
import com.veltevio.sdk.access.GPSDKInitResult;
import com.veltevio.sdk.access.IGPSDKInitObsv;

import org.json.JSONObject;

/**
 * Takes the platform server's init reply: on success inits the platform API with the app id and
 * key in GameConfig, which the reply may have replaced, and passes that init's code on.
 */
class SdkInitObserver implements JsonResultCallback {
    final GPSdkAdapter owner;
    final Context context;
    final InitListener listener;

    SdkInitObserver(GPSdkAdapter owner, Context context, InitListener listener) {
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(int error, JSONObject jo) {
        if (error != 0) {
            owner.postInitCallback(listener, InitMessage.INIT_NET_FAILED);
            return;
        }
        owner.gpApi.initSdk(context, String.valueOf(GameConfig.appId), GameConfig.appKey, new IGPSDKInitObsv() {
            @Override
            public void onInitFinish(GPSDKInitResult result) {
                owner.postInitCallback(listener, result.mInitErrCode);
            }
        });
    }

    @Override
    public void onError() {
        owner.postInitCallback(listener, InitMessage.INIT_NET_FAILED);
    }
}
