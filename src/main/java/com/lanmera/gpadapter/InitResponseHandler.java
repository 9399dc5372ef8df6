/*
 * Handles the init response: parses function_res, shows its msg as a toast when result is nonzero,
 * and on success copies the device id, paid flag and channel app id and key into shared static
 * state before calling back.
 */
package com.lanmera.gpadapter;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class InitResponseHandler implements ByteResultCallback {
    final JsonResultCallback callback;

    InitResponseHandler(JsonResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(byte[] data) {
        if (data != null) {
            String content = new String(data);
            LogUtil.log("FFServerRequest", "init functionRes: " + content);
            try {
                JSONObject functionResJson = new JSONObject(content).getJSONObject("function_res");
                int result = functionResJson.optInt("result");
                if (result != 0) {
                    ToastUtil.show(functionResJson.optString("msg"));
                } else {
                    JSONObject jInitRes = functionResJson.optJSONObject("init_res");
                    if(jInitRes != null) {
                        ApiRequest.fdid = jInitRes.optString("fdid");
                        ApiRequest.writeDeviceIdInBackground("/.flamingo/device/fdid.config", ApiRequest.fdid);
                        GameConfig.paid = jInitRes.optInt("paid");
                        String channelParams = jInitRes.optString("channel_params");
                        // channel_params is a JSON object sent as a string, so it is parsed again;
                        // an empty value leaves app id and key unchanged, while malformed text
                        // throws after fdid and paid are already set and ends in onError.
                        if(!TextUtils.isEmpty(channelParams)) {
                            JSONObject jChannelParams = new JSONObject(channelParams);
                            GameConfig.appId = jChannelParams.optInt("appid");
                            GameConfig.appKey = jChannelParams.optString("appkey");
                        }
                    }
                }
                // Runs for server-side failures too, with the raw result code, so callers must
                // check it; only a null body or bad JSON reaches onError.
                callback.onResult(result, functionResJson);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError();
            }
        } else {
            callback.onError();
        }
    }
}
