/*
 * Payment codes: 0 success, 4 cancelled, 1000 failed. The default is 0, and toString prints the
 * code.
 */
package com.lanmera.xsdk;

public class PayMessage {

    public static final int PAY_CANCEL = 4;
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILED = 1000;

    public int mMessageCode = 0;

    @Override
    public String toString() {
        return "mMessageCode:" + mMessageCode;
    }
}
