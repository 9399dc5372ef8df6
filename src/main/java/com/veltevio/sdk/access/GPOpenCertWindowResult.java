/*
 * Result passed to IGPOpenCertWindowObsv.onOpenCertWindowFinish, holding its error code.
 */
package com.veltevio.sdk.access;

public class GPOpenCertWindowResult {
    public int mErrCode;
}
