/*
 * Handles the login response: a nonzero result is shown as a toast, a zero result stores uid, fuid
 * and access token from login_res in shared static state, and the callback gets the result code
 * either way.
 */
package com.lanmera.gpadapter;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseHandler implements ByteResultCallback {
    final JsonResultCallback callback;

    LoginResponseHandler(JsonResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(byte[] data) {
        if (data != null) {
            String content = new String(data);
            // the response carries the access token, so its content is not logged
            LogUtil.log("FFServerRequest", "login functionRes received");
            try {
                JSONObject functionResJson = new JSONObject(content).getJSONObject("function_res");
                int result = functionResJson.optInt("result");
                if (result != 0) {
                    ToastUtil.show(functionResJson.optString("msg"));
                } else {
                    // If login_res is absent on success, the previous uid, fuid and token stay in
                    // place.
                    JSONObject jLoginRes = functionResJson.optJSONObject("login_res");
                    if(jLoginRes != null) {
                        ApiRequest.uid = jLoginRes.optString("uid");
                        // fuid is read as an int, defaulting to 0 when missing or not numeric,
                        // while uid stays a string.
                        ApiRequest.fuid = jLoginRes.optInt("fuid");
                        ApiRequest.accessToken = jLoginRes.optString("access_token");
                    }
                }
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
