package com.lanmera.xsdk;

/**
 * The default code is QUERY_CERT_SUCCESS, so an unset message reads as success.
 */
public class QueryCertInfoMessage {

    public static final int QUERY_CERT_SUCCESS = 0;
    public static final int QUERY_CERT_FAILED = 1;

    public int mMessageCode = QUERY_CERT_SUCCESS;

}
