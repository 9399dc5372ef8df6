/*
 * One queued request: posts the data with the given cipher key to the url and hands whatever comes
 * back, possibly null, to the callback on the same pool thread.
 */
package com.lanmera.gpadapter;

class RequestTask implements Runnable {
    final RequestExecutor owner;

    final String url;
    final byte[] data;
    final ByteResultCallback callback;
    final String key;

    RequestTask(RequestExecutor owner, String url, byte[] data, String cipherKey, ByteResultCallback callback) {
        this.owner = owner;
        this.url = url;
        this.data = data;
        this.key = cipherKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        byte[] result = EncryptedHttpClient.postEncrypted(this.url, this.data, this.key);
        this.callback.onResult(result);
    }
}
