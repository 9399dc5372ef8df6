/*
 * Result code of a certification query, delivered alongside GPQueryCertInfo.
 */
package com.veltevio.sdk.access;

public class GPQueryCertResult {
    public int mErrCode;
}
