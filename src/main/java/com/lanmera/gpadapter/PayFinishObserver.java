package com.lanmera.gpadapter;

import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.IGPPayObsv;

/**
 * Passes the platform's pay error code to the adapter's owner and listener.
 */
class PayFinishObserver implements IGPPayObsv {
    final PayResponseHandler context;

    PayFinishObserver(PayResponseHandler context) {
        this.context = context;
    }

    @Override

    public void onPayFinish(GPPayResult payResult) {
        this.context.owner.postPayCallback(this.context.listener, payResult.mErrCode);
    }
}
