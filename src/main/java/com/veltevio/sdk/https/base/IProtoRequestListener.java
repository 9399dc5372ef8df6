/*
 * A server request's outcome: success, failure with a code, or network error.
 */
package com.veltevio.sdk.https.base;

public interface IProtoRequestListener {
    void onSuccess(int code, Object t);

    void onFailure(int code, Object obj);

    void onNetException();
}
