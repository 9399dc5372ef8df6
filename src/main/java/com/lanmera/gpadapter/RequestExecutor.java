/*
 * Lazily created singleton that queues requests on a shared pool of five threads; each request is
 * wrapped in a RequestTask, so posting and the callback both run on a pool thread, not the
 * caller's.
 */
package com.lanmera.gpadapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestExecutor {
    private static RequestExecutor instance;
    private static ExecutorService executor;

    private RequestExecutor(){
        executor = Executors.newFixedThreadPool(5);
    }

    public synchronized static RequestExecutor getInstance() {
        if (instance == null) {
            instance = new RequestExecutor();
        }
        return instance;
    }

    public void execute(String url, byte[] data, ByteResultCallback callback, String cipherKey) {
        if(null == executor) {
            executor = Executors.newFixedThreadPool(5);
        }

        executor.execute(new RequestTask(this, url, data, cipherKey, callback));
    }
}
