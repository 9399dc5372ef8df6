/*
 * Init result passed to IGPSDKInitObsv.onInitFinish, holding its error code.
 */
package com.veltevio.sdk.access;

public class GPSDKInitResult {
    public int mInitErrCode;
}
