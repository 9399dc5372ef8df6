package com.veltevio.sdk.https;

import android.app.Activity;

import com.lanmera.gpadapter.ApiUrls;
import com.lanmera.gpadapter.EncryptedHttpClient;
import com.veltevio.sdk.config.Config;
import com.veltevio.sdk.https.base.IProtoRequestListener;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests to the platform server that the platform API makes itself.
 */
public class GPServerRequest {

    /**
     * Asks the platform server (cmd 1203) for the player's certification, off the main thread. The
     * listener gets the answer's text, or a network error where no answer could be read.
     */
    public static void queryThirdCertInfoByGuopanServer(Activity activity, final String appId, String pid,
                                                        String uin, String token, final IProtoRequestListener listener) {
        final byte[] body;
        try {
            JSONObject request = new JSONObject();
            request.put("uin", uin);
            request.put("token", token);
            JSONObject function = new JSONObject();
            function.put("cmd", 1203);
            function.put("player_report_req", request);
            JSONObject json = new JSONObject();
            json.put("game_info", new JSONObject().put("appid", appId));
            json.put("channel_info", new JSONObject().put("pid", pid));
            json.put("function", function);
            body = json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            listener.onFailure(-1, e);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = ApiUrls.apiBaseUrl + "api/player_report/" + appId + "/";
                byte[] result = EncryptedHttpClient.postEncrypted(url, body, Config.CP_APP_KEY);
                if (result == null) {
                    listener.onNetException();
                } else {
                    listener.onSuccess(0, new String(result));
                }
            }
        }).start();
    }
}
