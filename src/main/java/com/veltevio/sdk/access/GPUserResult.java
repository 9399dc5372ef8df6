/*
 * Login result passed to IGPUserObsv.onFinish, holding its error code.
 */
package com.veltevio.sdk.access;

public class GPUserResult {
    public int mErrCode;
}
