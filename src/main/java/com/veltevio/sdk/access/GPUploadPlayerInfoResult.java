/*
 * Player upload result passed to IGPUploadPlayerInfoObsv.onUploadFinish, holding its code.
 */
package com.veltevio.sdk.access;

public class GPUploadPlayerInfoResult {
    public int mResultCode;
}
