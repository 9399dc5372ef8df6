package com.veltevio.sdk.access;

/**
 * Receives the platform API once GPApiFactory has it.
 */
public interface Callback {
    void onCallBack(IGPApi gpApi);
}
