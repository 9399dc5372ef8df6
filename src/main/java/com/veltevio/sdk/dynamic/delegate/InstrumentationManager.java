package com.veltevio.sdk.dynamic.delegate;

/**
 * This build injects no instrumentation, so there is nothing to check or repair.
 */
public class InstrumentationManager {
    public static void checkInjectStatusAndRepair() {
    }
}
