/*
 * Reduces a response to success or failure: any non-null body, whatever its content, reports
 * result 0 with no JSON, and null reports onError.
 */
package com.lanmera.gpadapter;

final class ResultCallbackHandler implements ByteResultCallback{
    final JsonResultCallback callback;

    ResultCallbackHandler(JsonResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(byte[] data) {
        if(data != null) {
            callback.onResult(0, null);
        } else {
            callback.onError();
        }
    }
}
