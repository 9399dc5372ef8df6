/*
 * Exit result passed to IGPExitObsv.onExitFinish; mResultCode holds its code.
 */
package com.veltevio.sdk.access;

public class GPExitResult {
    public int mResultCode;
}
