/*
 * Purchase result passed to IGPPayObsv.onPayFinish, holding its error code.
 */
package com.veltevio.sdk.access;

public class GPPayResult {
    public int mErrCode;
}
