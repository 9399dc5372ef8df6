package com.lanmera.xsdk;

/**
 * Certification result; the defaults read as not certified, age 0.
 */
public class QueryCertInfo {

    public boolean mHasCertified = false;
    public int mAge = 0;

}
