/*
 * Takes the adapter and listener from the PayResponseHandler it was built with, and forwards the
 * platform's payment mErrCode to postPayCallback.
 */
package com.lanmera.gpadapter;

import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.IGPPayObsv;

class PayFinishObserver implements IGPPayObsv {
    final PayResponseHandler handler;

    PayFinishObserver(PayResponseHandler handler) {
        this.handler = handler;
    }

    @Override

    public void onPayFinish(GPPayResult payResult) {
        this.handler.owner.postPayCallback(this.handler.listener, payResult.mErrCode);
    }
}
