/*
 * Cert window codes: 0 error, 1 cancelled, 2 opened and certified. The default is 0.
 */
package com.lanmera.xsdk;

public class OpenCertWindowMessage {

    public static final int OPEN_AND_CERT_SUCCESS = 2;
    public static final int OPEN_CANCEL = 1;
    public static final int OPEN_ERROR = 0;

    public int mMessageCode = OPEN_ERROR;
}
