/*
 * Handles the game server's reply to an order and, when the order is accepted, starts the platform
 * purchase; any failure reaches the listener as code 1000.
 */
package com.lanmera.gpadapter;

import com.veltevio.sdk.access.GPSDKGamePayment;
import com.lanmera.xsdk.PayListener;
import com.lanmera.xsdk.PayParam;

import org.json.JSONObject;

class PayResponseHandler implements JsonResultCallback {
    final GPSdkAdapter owner;
    final PayParam param;
    final PayListener listener;

    PayResponseHandler(GPSdkAdapter owner, PayParam payParam, PayListener listener) {
        this.owner = owner;
        this.param = payParam;
        this.listener = listener;
    }

    @Override
    public void onResult(int error, JSONObject jo) {

        switch (error) {
            case 0:
                GPSDKGamePayment gamePayment = PayParamConverter.toGamePayment(param);

                // The serial number starts empty, replacing the orderId the converter copied.
                // third_order_no from the server's third_pay_res fills it, and optString yields an
                // empty string when the key is missing.
                gamePayment.mSerialNumber = "";

                JSONObject thirdPayRes = jo.optJSONObject("third_pay_res");

                if (thirdPayRes != null) {
                    gamePayment.mSerialNumber = thirdPayRes.optString("third_order_no");
                    gamePayment.mExt = thirdPayRes.optString("third_ext");
                }

                if (owner.gpApi != null) {
                    // The purchase outcome reaches the listener through PayFinishObserver, not
                    // from this handler.
                    owner.gpApi.buy(gamePayment, new PayFinishObserver(this));
                }
                break;
            default:
                // A nonzero server code fails the payment without calling the platform.
                owner.postPayCallback(listener, 1000);

                break;
        }
    }

    @Override
    public void onError() {
        owner.postPayCallback(listener, 1000);
    }

}
