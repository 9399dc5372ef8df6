/*
 * Init outcome codes: 0 success, 1 network failure, 2 config failure, 3 update. mMessageCode
 * defaults to 0.
 */
package com.lanmera.xsdk;

public class InitMessage {

    public static final int INIT_SUCCESS = 0;
    public static final int INIT_NET_FAILED = 1;
    public static final int INIT_CONFIG_FAILED = 2;
    public static final int INIT_UPDATE = 3;

    public  int  mMessageCode;

}
