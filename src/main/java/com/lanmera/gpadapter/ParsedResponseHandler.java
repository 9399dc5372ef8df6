package com.lanmera.gpadapter;

import org.json.JSONException;
import org.json.JSONObject;

final class ParsedResponseHandler implements ByteResultCallback {
    final JsonResultCallback callback;

    ParsedResponseHandler(JsonResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(byte[] data) {
        if (data != null) {
            try {
                JSONObject functionResJson = new JSONObject(new String(data)).getJSONObject("function_res");
                int result = functionResJson.optInt("result");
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
