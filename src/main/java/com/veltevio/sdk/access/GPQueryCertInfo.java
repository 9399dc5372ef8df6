/*
 * Certification state and age, delivered alongside GPQueryCertResult to IGPQueryCertInfoObsv.
 */
package com.veltevio.sdk.access;

public class GPQueryCertInfo {
    public boolean mHasCertified;
    public int mAge;
}
