package com.vivo.sdkplugin.a;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the channel SDK's callback registry, written from z's calls alone: it keeps each
 * package's callback so that a run can read it back.
 */
public class c {
    private static final c INSTANCE = new c();

    public final Map<String, d> callbacks = new LinkedHashMap<>();

    public static c 驶() {
        return INSTANCE;
    }

    public void 驶(String packageName, d callback, Object extra) {
        callbacks.put(packageName, callback);
    }
}
